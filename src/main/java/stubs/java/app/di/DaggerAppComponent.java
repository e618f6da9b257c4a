// DEV-ONLY FAKE — never commit, never land on main. Lets the files that wait on the real
// app/di/DaggerAppComponent (the loop) be compiled and mended while that file is still left out.
// Put in place with `bash /work/tools/loopfake.sh on`, take out with `... off`.
package app.di;

public final class DaggerAppComponent {
  public static AppComponentBuilder builder() { return new AppComponentBuilder(); }

  public static final class AppComponentBuilder {
    public AppComponentBuilder appModule(Object appModule) { return this; }
    public AppComponentBuilder repositoryModule(Object repositoryModule) { return this; }
    public AppComponentBuilder analyticsModule(Object analyticsModule) { return this; }
    public <T> T build() { throw new UnsupportedOperationException("loop fake"); }
  }
}
