package msi.com.msi_login.spinner;

/**
 * A country and city entry of the where-to-buy city spinners. Equal entries are dropped by the
 * callers through a HashSet, so equality is by country and city.
 */
public class WorldPopulation2 {

    private String country;
    private String city;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WorldPopulation2)) {
            return false;
        }
        WorldPopulation2 that = (WorldPopulation2) other;
        return String.valueOf(country).equals(String.valueOf(that.country))
                && String.valueOf(city).equals(String.valueOf(that.city));
    }

    @Override
    public int hashCode() {
        return String.valueOf(country).hashCode() * 31 + String.valueOf(city).hashCode();
    }
}
