/*
 * Declares an empty class with no fields or methods, visible only inside this package.
 */
package ak.andro.client.rc.extras;

class Placeholder {}
