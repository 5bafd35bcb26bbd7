/*
 * Declares an empty package-private subclass of BaseKind that adds no members.
 */
package unnamed;

class ConcreteKind extends BaseKind {
}
