/*
 * Declares an empty public class with no fields or methods.
 */
package no.valtenor.filemail.app;

public class AppConfig_$$ExternalSynthetic0 {}
