/*
 * Immutable BarData2 value: nine final fields, each returned by one accessor, with equals,
 * hashCode and toString built from all nine. Instances come only from the nested builder, which
 * collects values through the BarData2.Builder setters and refuses to build until all nine are
 * supplied. Field and accessor names differ, for example labelOffset returns cycleLength and
 * currentDays returns periodLength. equals therefore pairs each field with the matching accessor
 * of the other object.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

final class MenstrualQuameLorDataValue extends MenstrualQuameLor.BarData2 {

      /**
       * All nine fields are set once in the private constructor. The builder's checks ensure none
       * of the three String fields is null.
       */
      private final int cycleLength;
      private final String cycleLabel;
      private final int periodLength;
      private final String periodLabel;
      private final int fertileLength;
      private final String fertileLabel;
      private final int firstInfertileLength;
      private final int secondInfertileLength;
      private final boolean showFertileWindow;

      @Override 
      public int labelOffset() {
        return cycleLength;
      }

      @Override 
      public String rightLabel() {
        return cycleLabel;
      }

      @Override 
      public int currentDays() {
        return periodLength;
      }

      @Override 
      public String leftLabel() {
        return periodLabel;
      }

      @Override 
      public int predictedLength() {
        return fertileLength;
      }

      @Override 
      public String predictedLabel() {
        return fertileLabel;
      }

      @Override 
      public int elapsedDays() {
        return firstInfertileLength;
      }

      @Override 
      public int totalDays() {
        return secondInfertileLength;
      }

      @Override 
      public boolean isPredicted() {
        return showFertileWindow;
      }

      /**
       * Accepts any BarData2 implementation, not only this class, because it compares through the
       * other object's accessors. null fails the instanceof test and yields false. The String
       * comparisons call equals on this side's labels, which the builder has ensured are non-null.
       */
      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof MenstrualQuameLor.BarData2) {
          MenstrualQuameLor.BarData2 that = (MenstrualQuameLor.BarData2) o;
          return (this.cycleLength == that.labelOffset())
               && (this.cycleLabel.equals(that.rightLabel()))
               && (this.periodLength == that.currentDays())
               && (this.periodLabel.equals(that.leftLabel()))
               && (this.fertileLength == that.predictedLength())
               && (this.fertileLabel.equals(that.predictedLabel()))
               && (this.firstInfertileLength == that.elapsedDays())
               && (this.secondInfertileLength == that.totalDays())
               && (this.showFertileWindow == that.isPredicted());
        }
        return false;
      }

      /**
       * Mixes the fields in the same order equals checks them: multiply by 1000003, then XOR in
       * the next value. Products overflow and wrap silently. The boolean adds 1231 or 1237, the
       * values Boolean.hashCode uses. Example: the first step turns 1 into 1000003, and XOR with a
       * cycleLength of 28 gives 1000031.
       */
      @Override
      public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= cycleLength;
        h$ *= 1000003;
        h$ ^= cycleLabel.hashCode();
        h$ *= 1000003;
        h$ ^= periodLength;
        h$ *= 1000003;
        h$ ^= periodLabel.hashCode();
        h$ *= 1000003;
        h$ ^= fertileLength;
        h$ *= 1000003;
        h$ ^= fertileLabel.hashCode();
        h$ *= 1000003;
        h$ ^= firstInfertileLength;
        h$ *= 1000003;
        h$ ^= secondInfertileLength;
        h$ *= 1000003;
        h$ ^= showFertileWindow ? 1231 : 1237;
        return h$;
      }

      /**
       * Prints the field names, not the accessor names, after the prefix Data.
       */
      @Override
      public String toString() {
        return "Data{"
            + "cycleLength=" + cycleLength + ", "
            + "cycleLabel=" + cycleLabel + ", "
            + "periodLength=" + periodLength + ", "
            + "periodLabel=" + periodLabel + ", "
            + "fertileLength=" + fertileLength + ", "
            + "fertileLabel=" + fertileLabel + ", "
            + "firstInfertileLength=" + firstInfertileLength + ", "
            + "secondInfertileLength=" + secondInfertileLength + ", "
            + "showFertileWindow=" + showFertileWindow
            + "}";
      }

      /**
       * Private, so only the builder calls it, and only after its null checks. No argument checks
       * are repeated here.
       */
      private MenstrualQuameLorDataValue(
          int cycleLength,
          String cycleLabel,
          int periodLength,
          String periodLabel,
          int fertileLength,
          String fertileLabel,
          int firstInfertileLength,
          int secondInfertileLength,
          boolean showFertileWindow) {
        this.cycleLength = cycleLength;
        this.cycleLabel = cycleLabel;
        this.periodLength = periodLength;
        this.periodLabel = periodLabel;
        this.fertileLength = fertileLength;
        this.fertileLabel = fertileLabel;
        this.firstInfertileLength = firstInfertileLength;
        this.secondInfertileLength = secondInfertileLength;
        this.showFertileWindow = showFertileWindow;
      }

      /**
       * Uses boxed types so that null can mean not set yet. A primitive default such as 0 or false
       * could not be told apart from a real value.
       */
      static final class MenstrualQuameLorDataValueBuilder extends MenstrualQuameLor.BarData2.Builder {
        private Integer cycleLength;
        private String cycleLabel;
        private Integer periodLength;
        private String periodLabel;
        private Integer fertileLength;
        private String fertileLabel;
        private Integer firstInfertileLength;
        private Integer secondInfertileLength;
        private Boolean showFertileWindow;
        MenstrualQuameLorDataValueBuilder() {
        }

        /**
         * Each setter stores its value into the field named after the value class and returns this
         * for chaining. Calling a setter again overwrites the earlier value.
         */
        @Override
        public MenstrualQuameLor.BarData2.Builder setLabelOffset(int labelOffset) {
          this.cycleLength = labelOffset;
          return this;
        }

        @Override
        public MenstrualQuameLor.BarData2.Builder setRightLabel(String rightLabel) {
          this.cycleLabel = rightLabel;
          return this;
        }

        @Override
        public MenstrualQuameLor.BarData2.Builder setCurrentDays(int currentDays) {
          this.periodLength = currentDays;
          return this;
        }

        @Override
        public MenstrualQuameLor.BarData2.Builder setLeftLabel(String leftLabel) {
          this.periodLabel = leftLabel;
          return this;
        }

        @Override
        public MenstrualQuameLor.BarData2.Builder setPredictedLength(int predictedLength) {
          this.fertileLength = predictedLength;
          return this;
        }

        @Override
        public MenstrualQuameLor.BarData2.Builder setPredictedLabel(String predictedLabel) {
          this.fertileLabel = predictedLabel;
          return this;
        }

        @Override
        public MenstrualQuameLor.BarData2.Builder setElapsedDays(int elapsedDays) {
          this.firstInfertileLength = elapsedDays;
          return this;
        }

        @Override
        public MenstrualQuameLor.BarData2.Builder setTotalDays(int totalDays) {
          this.secondInfertileLength = totalDays;
          return this;
        }

        @Override
        public MenstrualQuameLor.BarData2.Builder setPredicted(boolean predicted) {
          this.showFertileWindow = predicted;
          return this;
        }

        /**
         * Gathers the name of every unset property into missing, so a single exception lists them
         * all. Example: with everything set except cycleLabel and fertileLabel, it throws "Missing
         * required properties: cycleLabel fertileLabel". Setting a String to null counts as unset.
         */
        @Override
        public MenstrualQuameLor.BarData2 build() {
          String missing = "";
          if (cycleLength == null) {
            missing += " cycleLength";
          }
          if (cycleLabel == null) {
            missing += " cycleLabel";
          }
          if (periodLength == null) {
            missing += " periodLength";
          }
          if (periodLabel == null) {
            missing += " periodLabel";
          }
          if (fertileLength == null) {
            missing += " fertileLength";
          }
          if (fertileLabel == null) {
            missing += " fertileLabel";
          }
          if (firstInfertileLength == null) {
            missing += " firstInfertileLength";
          }
          if (secondInfertileLength == null) {
            missing += " secondInfertileLength";
          }
          if (showFertileWindow == null) {
            missing += " showFertileWindow";
          }
          if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
          }
          // Unboxing here cannot meet null because the checks above have already thrown for any
          // unset field. The builder stays usable, so further build calls return equal values.
          return new MenstrualQuameLorDataValue(
              this.cycleLength,
              this.cycleLabel,
              this.periodLength,
              this.periodLabel,
              this.fertileLength,
              this.fertileLabel,
              this.firstInfertileLength,
              this.secondInfertileLength,
              this.showFertileWindow);
        }
      }

}
