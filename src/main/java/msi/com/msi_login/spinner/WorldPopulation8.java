package msi.com.msi_login.spinner;

/**
 * A country entry of the sign-up country spinner; rank holds the country name.
 */
public class WorldPopulation8 {

    private String rank;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
