/*
 * Walks a chain of layout widgets in one orientation, starting at owner. From each widget it
 * follows the outgoing anchor to a neighbour, but only when that neighbour's anchor points back to
 * it. It records the first and last visible widgets, the first and last match-constraint widgets,
 * a count, a weight total, and a list of matchable members. It rewrites each visited widget's
 * nextInChain and nextMatchInChain entries for this orientation, so later code can step through
 * the whole chain or only its match members. resolve() runs the walk at most once, and the results
 * are read from the protected fields.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Walks a chain of widgets along one orientation and collects its
 * visible and match-constraint members.
 */
public class WidgetChain {
    protected LayoutWidget lastMatchWidget;
    protected LayoutWidget firstMatchWidget;
    protected LayoutWidget head;
    protected LayoutWidget lastVisibleWidget;
    protected LayoutWidget lastWidget;
    protected LayoutWidget firstVisibleWidget;
    /**
     * Created only when a matchable member is found, so it stays null if there is none.
     */
    protected ArrayList<LayoutWidget> chainMembers;
    protected boolean solved;
    private boolean resolved;
    protected boolean hasMatch;
    protected boolean hasNoMatch;
    /**
     * Number of widgets visited by the walk, counting hidden ones.
     */
    protected int loops;
    protected int matchCount;
    /**
     * Sum of the weights above zero among counted match members; weights of zero or below add
     * nothing.
     */
    protected float weight = 0.0f;
    protected LayoutWidget owner;
    private int chainIndex;
    private boolean isChain = false;

    public WidgetChain(LayoutWidget start, int index, boolean chain) {
        owner = start;
        chainIndex = index;
        isChain = chain;
    }

    private void solveChain() {
        // This orientation's anchors sit at sideIndex and sideIndex+1. The walk follows
        // sideIndex+1 outward and expects the neighbour's sideIndex anchor to point back. For
        // example, chainIndex 1 uses anchors 2 and 3.
        int sideIndex = chainIndex * 2;
        LayoutWidget end = owner;
        boolean done = false;
        LayoutWidget start = end;
        do {
            loops++;
            LayoutWidget current = null;
            // Only predecessors get links assigned below, so clearing here leaves the last
            // widget's links null.
            end.nextInChain[chainIndex] = null;
            end.nextMatchInChain[chainIndex] = null;
            // Widgets of type 8 are still walked and linked through nextInChain, but they never
            // count as visible or match members.
            if (end.getType() != 8) {
                if (firstVisibleWidget == null) {
                    firstVisibleWidget = end;
                }
                lastVisibleWidget = end;
                if (end.behaviours[chainIndex] == LayoutWidget.Behaviour.MATCH_CONSTRAINT) {
                    int[] matchTypes = end.matchTypes;
                    // Match types 0, 3 and 2 are counted here, but isMatchable accepts only 0 and
                    // 3. So a type 2 widget adds to matchCount, weight and the nextMatchInChain
                    // links, but never to chainMembers or hasMatch/hasNoMatch.
                    if (matchTypes[chainIndex] == 0
                            || matchTypes[chainIndex] == 3
                            || matchTypes[chainIndex] == 2) {
                        matchCount++;
                        float weight = end.weights[chainIndex];
                        if (weight > 0.0f) {
                            this.weight += weight;
                        }
                        if (isMatchable(end, chainIndex)) {
                            // This local weight shadows the field. A negative value sets
                            // hasNoMatch, and zero or more sets hasMatch.
                            if (weight < 0.0f) {
                                hasNoMatch = true;
                            } else {
                                hasMatch = true;
                            }
                            if (chainMembers == null) {
                                chainMembers = new ArrayList<LayoutWidget>();
                            }
                            chainMembers.add(end);
                        }
                        if (firstMatchWidget == null) {
                            firstMatchWidget = end;
                        }
                        if (lastMatchWidget != null) {
                            lastMatchWidget.nextMatchInChain[chainIndex] = end;
                        }
                        lastMatchWidget = end;
                    }
                }
            }
            // On the first pass start and end are the same widget, so no self-link is written.
            if (start != end) {
                start.nextInChain[chainIndex] = end;
            }
            // The next widget belongs to the chain only if it links back to this one.
            WidgetAnchor target = end.sideAnchors[sideIndex + 1].target;
            if (target != null) {
                LayoutWidget candidate = target.widget;
                WidgetAnchor[] candidateAnchors = candidate.sideAnchors;
                if (candidateAnchors[sideIndex].target != null
                        && candidateAnchors[sideIndex].target.widget == end) {
                    current = candidate;
                }
            }
            // When there is no back-linked neighbour the walk stops, and end stays on the current
            // widget so lastWidget is the final member.
            if (current == null) {
                current = end;
                done = true;
            }
            start = end;
            end = current;
        } while (!done);
        lastWidget = end;
        // head becomes the last widget only for chainIndex 0 when isChain is set; in every other
        // case it is the starting widget.
        if (chainIndex == 0 && isChain) {
            head = lastWidget;
        } else {
            head = owner;
        }
        // solved is true only when the matchable members include at least one negative weight and
        // at least one weight of zero or more.
        solved = hasMatch && hasNoMatch;
    }

    private static boolean isMatchable(LayoutWidget start, int orientation) {
        boolean match = false;
        if (start.getType() == 8) {
            return false;
        }
        if (start.behaviours[orientation] != LayoutWidget.Behaviour.MATCH_CONSTRAINT) {
            return false;
        }
        if (start.matchTypes[orientation] == 0
                || start.matchTypes[orientation] == 3) {
            match = true;
        }
        return match;
    }

    public void resolve() {
        // The flag blocks a second walk, which would otherwise add to loops, matchCount and weight
        // again and append duplicates to chainMembers.
        if (!resolved) {
            solveChain();
        }
        resolved = true;
    }
}
