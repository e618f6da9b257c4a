package com.fenrolor.cacao.ui;

/**
 * Base of the app's plain activities (share, device upsell, pregnancy screens): each of them runs
 * behind the account and onboarding gate of LaunchActivity.
 */
public abstract class CacaoBaseActivity extends LaunchActivity {
}
