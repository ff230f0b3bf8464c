/*
 * A plain mutable record of one detection outcome: a pass flag, a message code, a score, a count,
 * four rectangle edges, an id, and the FrameResult distance and state. Nothing validates these
 * fields.
 */
package app.liveness.api;

public final class DetectResult {

    public boolean passed;
    public int message;
    public float score;
    public int count;

    public int left;
    public int top;
    public int right;
    public int bottom;

    public int id;
    public FrameResult.FaceDistance distance;
    public FrameResult.FaceState state;

    /**
     * String concatenation prints a null distance or state as the text null, without throwing.
     */
    @Override
    public String toString() {
        return "DetectResult[Passed: " + passed +
                ", Message: " + message +
                ", Score: " + score +
                ", Count: " + count +
                ", Left: " + left +
                ", Top: " + top +
                ", Right: " + right +
                ", Bottom: " + bottom +
                ", ID: " + id +
                ", Distance: " + distance +
                ", State: " + state +
                "]";
    }
}
