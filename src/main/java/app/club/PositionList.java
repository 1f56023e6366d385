/*
 * Holds CatalogItem entries whose names and priorities are checked against those already stored
 * when addPosition is called, which also refuses priorities below 1. Callers can look items up by
 * index or name, sort the list in place by priority either way, and count distinct priorities.
 */
package app.club;

import java.util.ArrayList;

/**
 * List of positions (or levels) with unique names and priorities.
 */
public final class PositionList {
    private ArrayList positions;
    
    public PositionList() {
        super();
        
        this.positions = new ArrayList();
    }
    
    public final int addPosition(CatalogItem position) {
        // Returns 1 when the item is added and 0 when it is refused for a duplicate name, a
        // duplicate priority or a priority of 0 or less. It returns -1 if an exception is thrown
        // on the way, for example by a null name. With stored priorities 1 and 3, a new name with
        // priority 3 gives 0, and with priority 2 gives 1.
        int result = -1;
        
        try {
            
            // name must be unique.
            boolean duplicateName = false;
            String positionName = position.getName();
            for (int i = 0; i < positions.size(); i++) {
                if (positionName.equals(((CatalogItem)positions.get(i)).getName())) {
                    duplicateName = true;
                    break;
                }
            }
            
            if (!duplicateName) {
            
                // priority must be unique
                int positionPriority = position.getPriority();
                boolean duplicatePriority = false;
                for (int i = 0; i < positions.size(); i++) {
                    if (((CatalogItem)positions.get(i)).getPriority() ==
                    positionPriority) {
                        duplicatePriority = true;
                        break;
                    }
                }
                
                // A unique priority is still refused when it is 0 or negative.
                if (!duplicatePriority && (position.getPriority() > 0)) {
                    this.positions.add(position);
                    result = 1;
                } else {
                    result =  0;
                }
            } else {
                result =  0;
            }
            
        } catch (Exception e) {}
        
        return result;
    }
    
    /**
     * Linear search returning the first index whose name equals the given one, or -1 when none
     * does.
     */
    public final int indexOfName(String name) {
        int result = -1;
        
        for (int i = 0; i < positions.size(); i++) {
            if (((CatalogItem)positions.get(i)).getName().equals(name)) {
                result = i;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * An out-of-range index returns null instead of throwing, so callers must check for null.
     */
    public final CatalogItem getPosition(int index) {
        if (index >= 0 && index < positions.size()) {
            return (CatalogItem)positions.get(index);
        } else {
            return null;
        }
    }
    
    /*
     * Sorts in place by priority, highest first.
     */
    public final void sortByPriorityDescending() {
        // Exchange sort: for each i, any later item with a higher priority is swapped into i, so i
        // ends up holding the highest remaining priority. Priorities [1,3,2] become [3,1,2], then
        // [3,2,1].
        for (int i = 0; i < positions.size(); i++) {
            for (int j = i + 1; j < positions.size(); j++) {
                if (((CatalogItem)positions.get(i)).getPriority() <
                ((CatalogItem)positions.get(j)).getPriority()) {
                    CatalogItem tempPosition = (CatalogItem)positions.get(i);
                    positions.set(i, positions.get(j));
                    positions.set(j, tempPosition);
                }
            }
        }
    }
    
    /**
     * Same linear search and -1 result as indexOfName.
     */
    public final int findNameIndex(String name) {
        int result = -1;
        
        for (int i = 0; i < positions.size(); i++) {
            if (((CatalogItem)positions.get(i)).getName().equals(name)) {
                result = i;
                break;
            }
        }
        
        return result;
    }
    
    /*
     * Sorts in place by priority, lowest first.
     */
    public final void sortByPriorityAscending() {
        // Mirror of the descending sort: [3,1,2] becomes [1,3,2], then [1,2,3].
        for (int i = 0; i < positions.size(); i++) {
            for (int j = i + 1; j < positions.size(); j++) {
                if (((CatalogItem)positions.get(i)).getPriority() >
                ((CatalogItem)positions.get(j)).getPriority()) {
                    CatalogItem tempPosition = (CatalogItem)positions.get(i);
                    positions.set(i, positions.get(j));
                    positions.set(j, tempPosition);
                }
            }
        }
    }
    
    public final int size() {
        return positions.size();
    }
    
    public final int countDistinctPriorities() {
        // Boxed priorities are kept in a list and contains, which compares with Integer.equals,
        // skips repeats; priorities 2, 5 and 2 give 2.
        ArrayList priorities = new ArrayList();
        
        for (int i = 0; i < positions.size(); i++) {
            Integer priority = new Integer(((CatalogItem)positions.get(i)).getPriority());
            if (!priorities.contains(priority)) {
                priorities.add(priority);
            }
        }
        
        return priorities.size();
    }
}
