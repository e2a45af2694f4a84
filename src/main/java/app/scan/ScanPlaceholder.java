/*
 * Declares an empty class with no fields or methods.
 */
package app.scan;

public class ScanPlaceholder
{
}
