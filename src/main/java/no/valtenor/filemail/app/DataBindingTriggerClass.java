/*
 * Declares an empty public class with no members.
 */
package no.valtenor.filemail.app;

public class DataBindingTriggerClass {
}
