package no.valtenor.filemail.app.api.events;

/**
 * Marker event with no fields; its type alone carries the message.
 */
public class TransferRescheduledEvent {
}
