/*
 * Groups a list of orchestrator AttributesDto entries under a reference made of an id and a type,
 * both strings; CreateTaskAttributesContextListDto collects instances of this class.
 */
package com.alvitor.logistics.taskengine.storage.dto;

import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;

import java.util.List;

public class TaskAttributesContextDto {
      /**
       * Null until setAttributes is called, and the setter keeps the given list itself, not a
       * copy.
       */
      private List<AttributesDto> attributes;
        /**
         * Read together with ref_type, but nothing checks that the two form a valid pair.
         */
        private String ref_id;
        private String ref_type;

        public List<AttributesDto> getAttributes() {
            return attributes;
        }

        public String getRef_id() {
            return ref_id;
        }

        public String getRef_type() {
            return ref_type;
        }

        public void setAttributes(List<AttributesDto> attributes) {
            this.attributes = attributes;
        }

        public void setRef_id(String ref_id) {
            this.ref_id = ref_id;
        }

        public void setRef_type(String ref_type) {
            this.ref_type = ref_type;
        }
}
