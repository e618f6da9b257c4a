/*
 * Pager adapter over pages added at run time, each a ready-made View whose title is kept at the
 * same index in a parallel list. instantiateItem attaches the stored view and returns it as the
 * page key, so isViewFromObject is an identity check and destroyItem simply detaches the view.
 */
package com.fenrolor.cacao.settings.goals;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoalPagerAdapter extends PagerAdapter {

  private final List<View> views = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  public void addPage(View view, String title) {
    views.add(view);
    titles.add(title);
    // Both lists change before the pager is notified, which keeps their indices aligned.
    notifyDataSetChanged();
  }

  public void clearPages() {
    views.clear();
    titles.clear();
    notifyDataSetChanged();
  }

  /** Returns the page at a specified position. */
  public View getPage(int position) {
    return views.get(position);
  }

  @Override
  public void destroyItem(ViewGroup collection, int position, Object o) {
    // Detaching lets the same view be attached again when the page comes back, since a View can
    // have only one parent.
    collection.removeView((View) o);
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  @Override
  public Object instantiateItem(ViewGroup collection, int position) {
    View view = views.get(position);
    collection.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }
}
