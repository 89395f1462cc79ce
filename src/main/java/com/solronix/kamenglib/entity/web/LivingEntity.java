/*
 * Adds a similarity value and a livingImageName to the state kept by StateEntity.
 */
package com.solronix.kamenglib.entity.web;

public class LivingEntity extends StateEntity{
    private String similarity;
    private String livingImageName;

    /**
     * similarity is stored as a string, so callers must parse it themselves before comparing it
     * with a number.
     */
    public LivingEntity(String state, String similarity, String livingImageName) {
        super(state);
        this.similarity = similarity;
        this.livingImageName = livingImageName;
    }

    public String getLivingImageName() {
        return livingImageName;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setLivingImageName(String livingImageName) {
        this.livingImageName = livingImageName;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }
}
