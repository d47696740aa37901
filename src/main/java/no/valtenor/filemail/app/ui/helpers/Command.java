/*
 * Abstract unit of work whose subclasses perform their action in execute().
 */
package no.valtenor.filemail.app.ui.helpers;

abstract public class Command
{
    abstract public void execute();
}
