package net.dalbetec.logviewer.work;

/**
 * Telnet worker: View declares a field of this type but creates none, so it has no logic yet.
 */
public class WorkerTelnetTail {
}
