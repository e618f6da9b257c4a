/*
 * Defines the legal screen as a Serializable value object, together with the module, the component
 * contract and the presenter that wire it up. component() passes a new LegalModule to the factory;
 * the module's createView inflates the legal layout and createMvp pairs a presenter with that
 * view. The presenter navigates through the Flow looked up from its Context: back when up is
 * pressed, or forward to a UriScreen for the privacy or terms page.
 */
package com.fenrolor.cacao.settings.legal;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import web.UriScreen;

import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import java.io.Serializable;

@AutoValue
public abstract class LegalScreen implements Serializable {
    public static LegalScreen create() {
        return new AutoValue_LegalScreen();
    }

    public LegalComponent component(ScreenComponentFactory screenComponentFactory) {
        return screenComponentFactory.createLegalComponent(new LegalModule());
    }

    public class LegalModule {
        public LegalView createView(Context context) {
            // The cast assumes the root of the inflated layout is a LegalView; any other root type
            // throws ClassCastException here.
            return (LegalView) View.inflate(context, R.layout.fragment_legal, null);
        }

        public Link<Presenter, LegalView> createMvp(Presenter presenter, LegalView legalView) {
            return Link.create(presenter, legalView);
        }
    }

    public interface LegalComponent {
        Link<Presenter, LegalView> mvp();
    }

    public static class Presenter extends BasePresenter<LegalView> {

        private Context context;

        public Presenter(Context context) {
            this.context = context;
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        @OnClick(R.id.privacy)
        public void privacyPressed() {
            Flow.get(context).set(UriScreen.create(Uri.parse(context.getString(R.string.privacy_url))));
        }

        @OnClick(R.id.terms_of_use)
        public void termsOfUsePressed() {
            Flow.get(context).set(UriScreen.create(Uri.parse("https://www.vendor.example/legal/")));
        }
    }
}
