/*
 * Wraps a TaskActionListener in a Runnable; each run of that Runnable calls forceBackground on the
 * listener. The class has a private constructor and only the static factory.
 */
package taskaction;

import androidx.annotation.NonNull;

/**
 * Builds the action of the delayed background task.
 */
public final class TaskActionFactory {

    private TaskActionFactory() {
    }

    @NonNull
    public static Runnable create(@NonNull final TaskActionListener listener) {
        return new Runnable() {
            @Override
            public void run() {
                listener.forceBackground();
            }
        };
    }
}
