/*
 * Resolves which Leaf to use. It loads one sorted list from LeafService and then picks
 * automatically or asks the user. With no leaves it emits null, and with one it emits that leaf.
 * With more it shows a picker view through the host, emits the leaf the user picks, completes, and
 * hides the host. The loader is bound to the picker view only while the view is attached to a
 * window.
 */
package app.leaf.connect;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.ui.leafpicker.ItemPickerView;
import com.fenrolor.cacao.ui.leafpicker.LeafPickerScreen;

import java.util.List;

import java8.util.function.Consumer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class LeafPickerPresenter {
    private LeafPickerHost host;
    private LeafService leafService;
    private Context context;
    private @StringRes
    int messageRes;
    /**
     * Null when the first constructor is used; pickLeafByLabel passes it to getSortedWithoutType
     * as it stands.
     */
    private String label;

    public LeafPickerPresenter(Context context, LeafPickerHost host, LeafService leafService,
                               @StringRes int messageRes) {
        this.context = context;
        this.host = host;
        this.leafService = leafService;
        this.messageRes = messageRes;
        this.label = null;
    }

    public LeafPickerPresenter(Context context, LeafPickerHost host, LeafService leafService,
                               @StringRes int messageRes, String label) {
        this.context = context;
        this.host = host;
        this.leafService = leafService;
        this.messageRes = messageRes;
        this.label = label;
    }

    /**
     * Size 0 emits a null item, size 1 emits that leaf without showing any UI, and size 2 or more
     * waits for the user to choose.
     */
    private Observable<Leaf> pickFromList(List<Leaf> list) {
        if (list.size() == 0) {
            return Observable.just(null);
        } else if (list.size() == 1) {
            return Observable.just(list.get(0));
        } else {
            // Nothing is emitted until the user picks a leaf.
            return Observable.create(emitter -> showPicker(list, emitter));
        }
    }

    /**
     * Emits the leaf, then completes, then hides the host, in that order.
     */
    private void onLeafPicked(Subscriber emitter, Leaf leaf) {
        emitter.onNext(leaf);
        emitter.onCompleted();
        host.hide();
    }

    private void showPicker(List list, Subscriber emitter) {
        Consumer<Leaf> onLeafPicked = leaf -> onLeafPicked(emitter, leaf);
        LeafPickerScreen.LeafPickerLoader loader =
                new LeafPickerScreen.LeafPickerLoader(context, leafService, list, onLeafPicked, messageRes);
        ItemPickerView pickerView = new LeafPickerScreen().provideView(context);
        // Ties the loader to the view's window lifetime: takeView on attach and dropView on
        // detach.
        pickerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                loader.takeView(pickerView);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                loader.dropView(pickerView);
            }
        });
        host.showView(pickerView);
    }

    /**
     * first() uses only the first list LeafService emits and ignores later updates. observeOn
     * moves the picker setup to the main thread.
     */
    public Observable<Leaf> pickLeafByLabel() {
        return leafService.getSortedWithoutType(label).first()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::pickFromList);
    }

    /**
     * Subscribe to the returned observable to put up the leaf picker dialog if the user has more
     * than one leaf. The returned observable passes the chosen leaf object.
     * It returns null if the user has no leaves.
     *
     * @return - the chosen leaf
     */
    public Observable<Leaf> pickLeaf() {
        // Unlike pickLeafByLabel, this draws only from getAllSortedIvys and does not use label.
        return leafService.getAllSortedIvys().first()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::pickFromList);
    }

    public interface LeafPickerHost {
        void showView(View view);

        void hide();
    }
}
