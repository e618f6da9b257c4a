/*
 * Screen tied to one leaf and its vibrate pattern, within a pass over several leaves. The screen
 * carries the current leaf, its pattern and the leaves not yet handled, and toMvp copies them into
 * a module for the screen component. Going forward opens IvyVibratingVideoScreen with the same
 * three values. Going back, by button or system key, returns to VibrateNextIvyScreen with only the
 * remaining leaves.
 */
package app.onboarding.ivy;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addivy.view.VibratingView;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.leaf.model.VibratePattern;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import app.flow.FlowActivity;

import flow.Flow;

import java.util.List;

import javax.inject.Provider;

public abstract class IvyVibratingScreen {

  public interface VibratingMvp {
    Link<VibratingPresenter, VibratingView> mvp();
  }


  /**
   * All three arguments must be non-null, or the value class throws a NullPointerException. The
   * list is kept as given.
   */
  public static IvyVibratingScreen create(Leaf leaf, VibratePattern pattern, List<Leaf> leafs) {
    return new AutoValue_IvyVibratingScreen(leaf, pattern, leafs);
  }

  public VibratingMvp toMvp(ScreenComponentFactory provider) {
    return provider.createIvyVibratingComponent(
        new VibratingModule(getLeaf(), getVibratePattern(), getRemainingLeafs()));
  }


  abstract public Leaf getLeaf();

  abstract public VibratePattern getVibratePattern();

  abstract public List<Leaf> getRemainingLeafs();

  public static class VibratingPresenter extends BasePresenter<VibratingView> {

    private final Context context;
    private final Leaf leaf;
    private final VibratePattern vibratePattern;
    private final List<Leaf> remainingLeafs;

    VibratingPresenter(Context context, Leaf leaf, VibratePattern vibratePattern,
        List<Leaf> remainingLeafs) {
      this.context = context;
      this.leaf = leaf;
      this.vibratePattern = vibratePattern;
      this.remainingLeafs = remainingLeafs;
    }


    public void onForwardClicked() {
      // Passes the same leaf, pattern and remaining list on unchanged, with a forward transition.
      FlowActivity.goTo(context, IvyVibratingVideoScreen.of(leaf, vibratePattern, remainingLeafs),
          Flow.Direction.FORWARD);
    }

    private void navigateBack() {
      FlowActivity.goTo(context, VibrateNextIvyScreen.of(remainingLeafs),
          Flow.Direction.BACKWARD);
    }

    public void onBackClicked() {
      navigateBack();
    }

    /**
     * Always returns true, after the same navigation as the back button.
     */
    public boolean onBackPressed() {
      navigateBack();
      return true;
    }
  }

  /**
   * Inner class holding the screen's values for the component. VibratingLeafFactory reads its
   * leaf.
   */
  public class VibratingModule {

    private final Leaf leaf;
    private final VibratePattern vibratePattern;
    private final List<Leaf> remainingLeafs;

    public VibratingModule(Leaf leaf, VibratePattern vibratePattern,
        List<Leaf> remainingLeafs) {
      this.leaf = leaf;
      this.vibratePattern = vibratePattern;
      this.remainingLeafs = remainingLeafs;
    }

    public VibratingView inflateView(Context context) {
      return (VibratingView) View.inflate(context, R.layout.screen_vibrating_for_ivy, null);
    }

    public Leaf getLeaf() {
      return leaf;
    }

    public Link<VibratingPresenter, VibratingView> createMvpView(
        Provider<VibratingPresenter> presenterProvider, VibratingView view) {
      // Obtains one presenter from the provider on each call.
      return Link.create(presenterProvider.get(), view);
    }

    public List<Leaf> getRemainingLeafs() {
      return remainingLeafs;
    }


    public VibratePattern getVibratePattern() {
      return vibratePattern;
    }
  }
}
