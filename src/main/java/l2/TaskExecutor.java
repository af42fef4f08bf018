package l2;

/**
 * The executors that constraint tracking runs its work on.
 */
public interface TaskExecutor {
}
