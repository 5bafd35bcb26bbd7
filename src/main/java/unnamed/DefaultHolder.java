/*
 * A concrete Holder subclass that adds no members of its own.
 */
package unnamed;

class DefaultHolder extends Holder {

}
