/*
 * Keeps an unordered list of Player objects and answers counts, lookups and totals by scanning it
 * from the start each time. Players are identified by getCode for id lookups and by getName for
 * uniqueness: addEntry refuses a second player with the same name. removeAt changes the order of
 * the list, because it swaps the target with the last element and then removes the last.
 * sortByScore puts the list in descending rating order through repeated calls to swap.
 */
package app.club;

import java.util.ArrayList;

/**
 * Classifications.
 */
public final class Standings {
    /**
     * Raw list; every access casts to Player, so any other element type would fail at the cast.
     */
    private ArrayList entries = new ArrayList();

    public final boolean isEmpty() {
        return this.entries.size() == 0;
    }

    public final int count() {
        return this.entries.size();
    }

    /**
     * Finds the smallest positive code not used by any player. After each hit the scan restarts at
     * index 0, because an earlier entry may hold the new candidate. Example with codes [2, 1]: id
     * 1 matches at index 1, id becomes 2 and the scan restarts; index 0 matches, id becomes 3; a
     * full pass finds no 3, so the result is 3.
     */
    public final int nextFreeId() {
        int id = 1;
        int index = 0;

        while (index < this.entries.size()) {
            if (((Player)this.entries.get(index)).getCode() == id) {
                id++;
                index = 0;
            } else {
                index++;
            }
        }

        return id;
    }

    /**
     * Counts players whose getTeam equals the given string exactly.
     */
    public final int countByLevel(String level) {
        int result = 0;

        for (int i = 0; i < this.entries.size(); i++) {
            if (((Player)this.entries.get(i)).getTeam().equals(level)) {
                ++result;
            }
        }

        return result;
    }

    /**
     * Counts players whose getCountry equals the given string exactly.
     */
    public final int countByPosition(String position) {
        int result = 0;

        for (int i = 0; i < this.entries.size(); i++) {
            if (((Player)this.entries.get(i)).getCountry().equals(position)) {
                ++result;
            }
        }

        return result;
    }

    /**
     * Returns the index of the first player with this code, or -1 if none has it.
     */
    public final int indexOfId(int id) {
        int result = -1;

        for (int i = 0; i < this.entries.size(); i++) {
            if (((Player)this.entries.get(i)).getCode() == id) {
                result = i;
                break;
            }
        }

        return result;
    }

    public final int countActive() {
        int result = 0;

        for (int i = 0; i < this.entries.size(); i++) {
            if (((Player)this.entries.get(i)).isSelected()) {
                ++result;
            }
        }

        return result;
    }

    /**
     * Counts players whose getTotalGames is exactly 0.
     */
    public final int countUnplayed() {
        int result = 0;

        for (int i = 0; i < this.entries.size(); i++) {
            if (((Player)this.entries.get(i)).getTotalGames() == 0) {
                ++result;
            }
        }

        return result;
    }

    /**
     * The name must be present: an unknown name makes indexOfName return -1, and get(-1) throws
     * IndexOutOfBoundsException.
     */
    public final int idByName(String name) {
        return ((Player)this.entries.get(this.indexOfName(name))).getCode();
    }

    public final int indexOfName(String name) {
        int result = -1;

        for (int i = 0; i < this.entries.size(); i++) {
            if (((Player)this.entries.get(i)).getName().equals(name)) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Only extras 0 to 4 are accepted; any other value returns -1, which a caller can tell apart
     * from a real count of 0.
     */
    public final int countWithExtra(int extra) {
        int result = 0;

        if ((extra >= 0) && (extra < 5)) {
            for (int i = 0; i < this.entries.size(); i++) {
                if (((Player)this.entries.get(i)).hasExtra(extra)) {
                    ++result;
                }
            }
        }
        else {
            result = -1;
        }

        return result;
    }

    /**
     * Returns null for any index outside 0 to size-1 instead of throwing.
     */
    public final Player getAt(int index) {
        Player result = null;

        if ((index < this.entries.size()) && (index >= 0)) {
            result = (Player)this.entries.get(index);
        }

        return result;
    }

    public final Player findById(int code) {
        Player result = null;
        int index = 0;
        int max = this.entries.size();

        while (index < max) {
            if (((Player)this.entries.get(index)).getCode() == code) {
                result = (Player)this.entries.get(index);
                break;
            }

            ++index;
        }

        return result;
    }

    /**
     * Returns 1 when the player is added, 0 when a player with the same name already exists, and
     * -1 if the check throws, for example a null player failing on getName.
     */
    public final int addEntry(Player player) {
        int result = 1;

        try {
            boolean repeated = this.indexOfName(player.getName()) != -1;

            if (!repeated) {
                this.entries.add(player);
            }
            else {
                result = 0;
            }
        }
        catch (Exception ex) {
            result = -1;
        }

        return result;
    }

    /**
     * Removal costs constant time but reorders the list: removing index 0 from [A, B, C] swaps A
     * with C and leaves [C, B]. Returns null when the index is out of range.
     */
    public final Player removeAt(int index) {
        Player result = null;

        if ((index < this.entries.size()) && (index >= 0)) {
            this.swap(index, this.entries.size() - 1);
            result = (Player)this.entries.remove(this.entries.size() - 1);
        }

        return result;
    }

    /**
     * Returns 1 when an equal element was removed, 0 when none matched, and -1 on an exception.
     * trimToSize shrinks the backing array's capacity after each call.
     */
    public final int removeEntry(Player player) {
        int result = -1;

        try {
            boolean repeated = this.entries.remove(player);

            this.entries.trimToSize();
            result = repeated ? 1 : 0;
        }
        catch (Exception ex) {
            result = -1;
        }

        return result;
    }

    /**
     * Starts from 0, so an empty list or one where every ratio is 0 or below returns 0.0.
     */
    public final float maxValue() {
        float result = 0.0F;

        for (int i = 0; i < this.entries.size(); i++) {
            if (((Player)this.entries.get(i)).getWinLossRatio() > result) {
                result = ((Player)this.entries.get(i)).getWinLossRatio();
            }
        }

        return result;
    }

    /**
     * Sums getRating over all players; an empty list gives 0.0.
     */
    public final float totalScore() {
        float result = 0.0F;

        for (int i = 0; i < this.entries.size(); i++) {
            result += ((Player)this.entries.get(i)).getRating();
        }

        return result;
    }

    /**
     * Compares each position against every later one and swaps whenever the later rating is
     * higher, so ratings end up in descending order. The sort is not stable: players with equal
     * ratings can change their relative order.
     */
    public final void sortByScore() {
        if (this.entries.size() > 1) {
            for (int i = 0; i < this.entries.size(); i++) {
                for (int j = i + 1; j < this.entries.size(); j++) {
                    if (((Player)this.entries.get(i)).getRating() < ((Player)this.entries.get(j)).getRating()) {
                        this.swap(i, j);
                    }
                }
            }
        }
    }

    /**
     * swap two players.
     *
     * @param i index
     * @param j index
     * @return int
     */
    public final int swap(int i, int j) {
        // Returns 1 after exchanging the two entries, or -1 with the list untouched if either
        // index is out of range; i equal to j is allowed and changes nothing.
        if ((i >= 0) && (i < this.entries.size()) &&
            (j >= 0) && (j < this.entries.size())) {
            Player player = (Player)this.entries.get(i);

            this.entries.set(i, this.entries.get(j));
            this.entries.set(j, player);

            return 1;
        }

        return -1;
    }
}
