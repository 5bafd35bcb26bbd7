/*
 * Declares an empty package-private subclass of BaseType that adds no members.
 */
package unnamed;

class ConcreteType extends BaseType {
}
