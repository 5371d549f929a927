package onyx.core.process;

/**
 * Something placed on a page that goes to the RIP with the job, such as a cutter's registration
 * mark.
 */
public interface IRipable
{
}
