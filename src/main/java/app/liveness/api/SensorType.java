/*
 * Sensor kinds, each tagged with a fixed int code from 0 to 3 that getValue returns.
 */
package app.liveness.api;

public enum SensorType {

    ACCLERATION(0),
    ROTATION_RATE(1), GRAVITY(2), MAGNETIC_FIELD(3);

    public int value;

    SensorType(int value) {

        this.value = value;
    }

    public int getValue() {

        return value;
    }
}
