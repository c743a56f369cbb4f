/*
 * Abstract checked exception type with no members of its own; subclasses supply details.
 */
package app.core;

abstract public class BaseAppException extends Exception {
}
