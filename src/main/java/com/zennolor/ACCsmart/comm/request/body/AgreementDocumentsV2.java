/*
 * Serializable holder for two boxed Integer values, type and language. An instance is built either
 * empty or with both values at once, and the setters can change either value later.
 */
package com.zennolor.ACCsmart.comm.request.body;

import java.io.Serializable;

public class AgreementDocumentsV2 implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable across builds while the field layout
     * stays the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The explicit null assignments only restate the default field values, so this constructor
     * leaves both fields unset.
     */
    public AgreementDocumentsV2(){
      this.type = null;
      this.language = null;
    }

    private Integer type;

    public Integer getType() {
      return type;
    }

    public void setType(Integer type) {
      this.type = type;
    }

    public Integer getLanguage() {
      return language;
    }

    public void setLanguage(Integer language) {
      this.language = language;
    }

    private Integer language;

    public AgreementDocumentsV2(Integer type, Integer language ) {
      this.type = type;
      this.language = language;
    }
}
