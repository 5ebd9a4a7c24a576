/*
 * Declares an empty public class with no fields or methods.
 */
package ak.andro.client.rc.extras;

public class Placeholder2 {}
