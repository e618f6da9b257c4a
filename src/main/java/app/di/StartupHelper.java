package app.di;

/**
 * Written from its one caller (HomeActivity.onCreate: component.getStartupHelper().init()); nothing in the tree
 * says more than that the home screen inits it. The startup tasks themselves run in CacaoApplication
 * (component.startupTasks()).
 */
public class StartupHelper {
    public void init() {
    }
}
