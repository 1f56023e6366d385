/*
 * Keeps Message2 annotations in insertion order and, for those added through the field-based
 * addAnnotation, a running count and amount sum for types 0, 1 and 2. Entries added as ready
 * objects go into the list without touching the counters, and clear() empties the list and zeroes
 * all six counters.
 */
package app.club;

import java.util.ArrayList;
import java.util.Date;

/**
 * List of annotations, with counts and totals per type.
 */
public final class AnnotationList {
    private ArrayList annotations;
    /**
     * The first, second and third totals and counts belong to types 0, 1 and 2 in that order.
     */
    private float firstTotal, secondTotal, thirdTotal;
    private int firstCount, secondCount, thirdCount;
    
    public AnnotationList() {
        super();
        
        this.annotations = new ArrayList();
        
        this.thirdCount = 0;
        this.secondCount = 0;
        this.firstCount = 0;
        
        this.thirdTotal = 0;
        this.firstTotal = 0;
        this.secondTotal = 0;
    }
    
    public final int size() {
        return this.annotations.size();
    }
    
    public final Message2 getAnnotation(int i) {
        return (Message2)annotations.get(i);
    }
    
    public final void addAnnotation(int type, String concept, Date date,
    float amount, int author) {
        annotations.add(new Message2(type, concept, date, amount, author));
        
        // Any type outside 0 to 2 is stored but counted nowhere; for example, type 3 with amount
        // 5.0 leaves all six counters unchanged.
        switch (type) {
            case 0:
                firstCount += 1;
                firstTotal += amount;
                break;
            case 1:
                secondCount += 1;
                secondTotal += amount;
                break;
            case 2:
                thirdCount += 1;
                thirdTotal += amount;
                break;
        }
    }
    
    /**
     * The counters and totals stay as they were here, so after calls to this overload size() can
     * exceed firstCount + secondCount + thirdCount.
     */
    public final void addAnnotation(Message2 annotation) {
        annotations.add(annotation);
    }
    
    public final void clear() {
        annotations.clear();
        
        this.thirdCount = 0;
        this.secondCount = 0;
        this.firstCount = 0;
        
        this.thirdTotal = 0;
        this.firstTotal = 0;
        this.secondTotal = 0;
    }
}
