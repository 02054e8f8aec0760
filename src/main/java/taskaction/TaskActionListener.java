package taskaction;

/**
 * Owner of the delayed background task: told when it runs.
 */
public interface TaskActionListener {

    void forceBackground();
}
