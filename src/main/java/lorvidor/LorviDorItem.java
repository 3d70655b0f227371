/*
 * Plain holder with no constructor; fields keep Java defaults (0, false, null) until whoever reads
 * the engine's answer sets them.
 */
package lorvidor;

/**
 * A battle pass item as the engine describes it in answer to LorviDorDataHelper.requestItem.
 */
public class LorviDorItem {
    public boolean need3, need2, working, working2, working3, youtuber;
    public int id, baseId, freeType, needLevel, needExp, itemKeyHash, amount, tabIndex, buypass, extraType, extraValue, extraAmount;
    public String mapPath, secondaryRank;
}
