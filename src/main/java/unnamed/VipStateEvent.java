package unnamed;

/**
 * The account's VIP state may have changed: the list redraws its VIP marks.
 */
public class VipStateEvent {
}
