/*
 * Defines the video step shown while the chosen device vibrates: the key carries the leaf, its
 * vibration pattern and the remaining candidates into a new module, the module exposes them and
 * inflates the view, and the presenter either returns to the vibrating screen with the same three
 * values, moves on to assignment with just the leaf, or opens a support web page.
 */
package app.onboarding.ivy;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;
import com.fenrolor.cacao.R;
import web.UriScreen;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addivy.view.IvyVibratingVideoView;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.leaf.model.VibratePattern;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.util.List;

@AutoValue
public abstract class IvyVibratingVideoScreen {

  public static IvyVibratingVideoScreen of(Leaf leaf, VibratePattern pattern,
      List<Leaf> leaves) {
    // AutoValue's generated constructor takes properties in declaration order (leaf, leaves,
    // pattern), which is why the arguments are reordered from this method's (leaf, pattern,
    // leaves).
    return new AutoValue_IvyVibratingVideoScreen(leaf, leaves, pattern);
  }

  public IvyVibratingVideoComponent newComponent(ScreenComponentFactory screenComponentFactory) {
    return screenComponentFactory.createIvyVibratingVideoComponent(
        new IvyVibratingVideoModule(leaf(), pattern(), leaves()));
  }

  public abstract Leaf leaf();

  public abstract List<Leaf> leaves();

  public abstract VibratePattern pattern();

  public interface IvyVibratingVideoComponent {
    Link<IvyVibratingVideoPresenter, IvyVibratingVideoView> mvp();
  }

  public class IvyVibratingVideoModule {
    private final Leaf leaf;
    private final VibratePattern pattern;
    private final List<Leaf> leaves;

    public IvyVibratingVideoModule(Leaf leaf, VibratePattern pattern, List<Leaf> leaves) {
      this.leaf = leaf;
      this.pattern = pattern;
      this.leaves = leaves;
    }

    public Leaf getLeaf() {
      return leaf;
    }

    public List<Leaf> getLeaves() {
      return leaves;
    }

    public Link<IvyVibratingVideoPresenter, IvyVibratingVideoView> createMvp(
        javax.inject.Provider<IvyVibratingVideoPresenter> presenter, IvyVibratingVideoView view) {
      return Link.create(presenter.get(), view);
    }

    public VibratePattern getPattern() {
      return pattern;
    }

    public IvyVibratingVideoView inflateView(Context context) {
      return (IvyVibratingVideoView) View.inflate(context, R.layout.view_ivy_vibrating_video, null);
    }
  }

  public static class IvyVibratingVideoPresenter extends BasePresenter<IvyVibratingVideoView> {

    private final Leaf leaf;
    private final List<Leaf> leaves;
    private final Context context;
    private final VibratePattern pattern;

    IvyVibratingVideoPresenter(Context context, Leaf leaf, VibratePattern pattern, List<Leaf> leaves) {
      this.context = context;
      this.leaf = leaf;
      this.pattern = pattern;
      this.leaves = leaves;
    }

    public boolean onBackPressed() {
      // Going back rebuilds the vibrating screen from the same leaf, pattern and list and moves
      // backward to it, rather than popping history; it always reports true.
      FlowActivity.goTo(context, IvyVibratingScreen.create(leaf, pattern, leaves), Flow.Direction.BACKWARD);
      return true;
    }

    public void openAssigning() {
      // Only the chosen leaf is carried forward; the remaining candidates are dropped at this
      // point.
      FlowActivity.goTo(context, IvyAssigningScreen.of(leaf), Flow.Direction.FORWARD);
    }

    public void openSupportPage() {
      Flow.get(context).set(UriScreen.create(
          Uri.parse("https://support.vendor.example/hc/en-us/articles/4405243014546-Pairing-issues-with-Ivy")));
    }
  }
}
