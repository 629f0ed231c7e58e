/*
 * Declares an abstract subtype of ByteString that adds no members of its own.
 */
package unnamed;

abstract class AbstractRecord extends ByteString {
}
