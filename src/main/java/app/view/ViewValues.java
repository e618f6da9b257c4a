package app.view;

/**
 * Values handed to a view factory with the key and parent view.
 */
public interface ViewValues {
}
