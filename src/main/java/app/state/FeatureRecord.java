/*
 * Plain row holder for learned product features, with public fields only and no constructor. Every
 * field therefore starts at Java's default: the twenty feature strings are null, and featureIndex
 * and startTime are zero, so the next slot written is the first one, selfLearn0.
 */
package app.state;

/**
 * One row of PProductSelfLearn: up to 20 learned feature vectors of a product, each a comma-joined
 * string in selfLearn0 to selfLearn19. featureIndex is the slot written next.
 */
public class FeatureRecord {
    public long id;
    public String productId;
    public String selfLearn0;
    public String selfLearn1;
    public String selfLearn2;
    public String selfLearn3;
    public String selfLearn4;
    public String selfLearn5;
    public String selfLearn6;
    public String selfLearn7;
    public String selfLearn8;
    public String selfLearn9;
    public String selfLearn10;
    public String selfLearn11;
    public String selfLearn12;
    public String selfLearn13;
    public String selfLearn14;
    public String selfLearn15;
    public String selfLearn16;
    public String selfLearn17;
    public String selfLearn18;
    public String selfLearn19;
    public long featureIndex;
    public long startTime;
}
