package msi.com.msi_login.spinner;

/**
 * A country entry of the where-to-buy country spinners.
 */
public class WorldPopulation {

    private String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
