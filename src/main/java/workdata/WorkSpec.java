/*
 * An immutable id holder; equality stays Object's identity, as equals is not overridden.
 */
package workdata;

/**
 * One piece of work to schedule, known by its id.
 */
public final class WorkSpec {
    public final String id;

    public WorkSpec(String id) {
        this.id = id;
    }
}
