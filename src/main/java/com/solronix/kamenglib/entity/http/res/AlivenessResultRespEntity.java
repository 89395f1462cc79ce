/*
 * Response of a liveness comparison: a state code and a similarity score, both kept as strings, so
 * the score must be parsed before any numeric comparison.
 */
package com.solronix.kamenglib.entity.http.res;

public class AlivenessResultRespEntity {
    private String state;// 00验证通过 01验证失败
    private String similarity;// 比对得分0-100

    public String getSimilarity() {
        return similarity;
    }

    public String getState() {
        return state;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public void setState(String state) {
        this.state = state;
    }
}
