/*
 * Has public mutable fields and no constructor, so it is filled field by field; detected starts
 * out false.
 */
package anticheat;

/**
 * One anticheat finding: what was checked, the value found, and whether it counts as detected.
 * Only detected reports are forwarded to the engine.
 */
public class AnticheatReport {
    public String name;
    public String value;
    public boolean detected;
}
