/*
 * Keeps a start time that can be reset from outside through a reactive pipeline. A
 * VibrationTrigger pushes DateTime values into a PublishSubject, and its ElapsedTimeSource view
 * lets only the first value in each 200 ms window through. scan drops consecutive duplicate times
 * and turns each time into a function that replaces a VibrationState's start time. VibrationTimer
 * folds those functions over an initial state into a BehaviorSubject, so state() gives the latest
 * state, and elapsedMillis measures from its start time to now.
 */
package app.addleaf;

import com.google.auto.value.AutoValue;

import app.state.FunctionComposer.TransformFunction;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class LeafVibrationScanner {

    /**
     * VibrationTrigger.asElapsedTimeSource supplies one of these.
     */
    public interface ElapsedTimeSource
    {
        Observable<DateTime> timeChanges ();
    }

    @AutoValue
    public static abstract class VibrationState
    {
        public static VibrationState.Builder newBuilder ()
        {
            return new AutoValue_LeafVibrationScanner_VibrationState.Builder();
        }

        public abstract DateTime startTime();

        /**
         * Example: a start time 1500 ms ago gives 1500; it is computed against the current clock
         * on each call, so it keeps growing until the start time is replaced.
         */
        public long elapsedMillis ()
        {
            return DateTime.now().getMillis() - startTime().getMillis();
        }

        /**
         * Returns a builder prefilled with this state's values, used to copy the state with a new
         * start time.
         */
        public abstract VibrationState.Builder builder ();

        @AutoValue.Builder
        public static abstract class Builder
        {
            public abstract VibrationState.Builder setStartTime( DateTime value );

            public abstract VibrationState build();
        }
    }

    public static class VibrationTrigger {

        /**
         * PublishSubject delivers only to current subscribers, so times sent before anything
         * subscribes are lost.
         */
        private PublishSubject<DateTime> subject = PublishSubject.create ();

        private Observable<DateTime> throttledTimes ()
        {
            // Example: values sent at 0, 50 and 250 ms yield the 0 ms and 250 ms values; the 50 ms
            // value falls inside the first 200 ms window and is dropped.
            return subject.asObservable ().throttleFirst ( 200L, TimeUnit.MILLISECONDS );
        }

        ElapsedTimeSource asElapsedTimeSource()
        {
            return () -> VibrationTrigger.this.throttledTimes();
        }

        public void onTimeChanged( DateTime time )
        {
            this.subject.onNext( time );
        }

        /**
         * Private; instances come from LeafVibrationScanner.builder.
         */
        private VibrationTrigger()
        {
        }
    }

    private ElapsedTimeSource source;

    public static VibrationTrigger builder ()
    {
        return new VibrationTrigger();
    }


    private LeafVibrationScanner( ElapsedTimeSource source )
    {
        this.source = source;
    }

    private VibrationState withStart( VibrationState discoveryState, DateTime time )
    {
        // Copies the state through its builder with only the start time changed, leaving the
        // original untouched.
        return discoveryState.builder().setStartTime(time).build() ;
    }

    private VibrationState updateState( DateTime  time, VibrationState input )
    {
        return withStart( input, time );
    }

    private Observable<TransformFunction<VibrationState>> timeUpdates ()
    {
        return this.source
                .timeChanges()
                .distinctUntilChanged()
                .map( this::transformFor );
    }

    private TransformFunction<VibrationState> transformFor( DateTime time )
    {
        // Defers the update: the returned function applies this time to whatever state it is later
        // given.
        return input -> updateState( time, input );
    }

    public static Observable<TransformFunction<VibrationState>> scan( ElapsedTimeSource source )
    {
        // Each call builds a new scanner around the source; nothing is observed until the returned
        // Observable is subscribed.
        return new LeafVibrationScanner( source ).timeUpdates();
    }

    public static class VibrationTimer {

        /**
         * Set by startScanning during construction, so trigger() is non-null once the constructor
         * returns.
         */
        private VibrationTrigger trigger;
        private final BehaviorSubject<LeafVibrationScanner.VibrationState> subject;

        public VibrationTimer( VibrationState initialState )
        {
            // The subject is created holding initialState, so state() returns that state before
            // any time is triggered.
            this.subject = BehaviorSubject.create(initialState);
            // scan seeds with initialState and applies each incoming function to the previous
            // result, and the subject receives every state produced. Example: initial start T0,
            // then a trigger at T1 gives a state starting at T1.
            startScanning ()
                    .scan(initialState, VibrationTimer::applyTransform )
                    .subscribe(this.subject);
        }

        private static VibrationState applyTransform( VibrationState current, TransformFunction<VibrationState> transformFunction )
        {
            return transformFunction.apply( current );
        }


        private Observable<TransformFunction<VibrationState>> startScanning()
        {
            // Creates a fresh trigger, so each timer owns its own trigger and subject.
            trigger = LeafVibrationScanner.builder ();
            return LeafVibrationScanner.scan ( trigger.asElapsedTimeSource () );
        }

        public VibrationState state()
        {
            // Latest state pushed through the pipeline, or the initial one if no time has been
            // triggered.
            return this.subject.getValue();
        }

        public VibrationTrigger trigger()
        {
            return this.trigger;
        }

    }
}
