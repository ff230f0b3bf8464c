/*
 * Implements the SM3 compression function over 32-byte chaining states and 64-byte blocks, plus
 * the message padding for the final block or blocks. compress turns the state and block from
 * big-endian bytes into 32-bit words. compressionRounds then expands the 16 block words into the W
 * and W' schedules through expand, and runs 64 rounds that choose the boolean functions and round
 * constant by round index. It folds the result back into the old state with XOR, and pad builds
 * the final one or two blocks from a partial tail and the number of blocks already compressed.
 */
package app.crypto.sm2;

import crypto.util.ByteUtils;
import crypto.util.IntBits;

import java.math.BigInteger;

public class SM3Core {
    /**
     * Chaining value for a fresh hash. It is 32 bytes because the leading byte 0x73 is positive,
     * so toByteArray adds no sign byte; SM3Digest clones it so compressBlock never overwrites this
     * shared array.
     */
    public static final byte[] initialVector = new BigInteger(
            "7380166f4914b2b9172442d7da8a0600a96f30bc163138aae38dee4db0fb0e4e",
            16).toByteArray();
    /**
     * T_j per round: one constant for rounds 0..15 and another for rounds 16..63, filled by the
     * static block below; compressionRounds rotates it left by the round number.
     */
    public static int[] roundConstants = new int[64];

    static {
        // T_j for rounds 0..15
        for (int i = 0; i < 16; i++) {
            roundConstants[i] = 0x79CC4519;
        }
        // T_j for rounds 16..63
        for (int i = 16; i < 64; i++) {
            roundConstants[i] = 0x7A879D8A;
        }
    }

    /**
     * Expects a 32-byte state and a 64-byte block, that is 8 and 16 words, and returns a new
     * 32-byte chaining value in a fresh array.
     */
    public static byte[] compress(byte[] state, byte[] block) {
        return wordsToBytes(compressionRounds(bytesToWords(state), bytesToWords(block)));
    }

    /**
     * Returns {W, W'}. W has 68 words: the first are copied from wordSet (16 for a block) and the
     * rest are derived. W' has 64 words with W'[j] = W[j] ^ W[j+4], which is why W needs four
     * words beyond round 63.
     */
    public static int[][] expand(int[] wordSet) {
        int[] expandedWords = new int[68];
        int[] expandedWords2 = new int[64];
        for (int i = 0; i < wordSet.length; i++) {
            expandedWords[i] = wordSet[i];
        }
        for (int i = 16; i < 68; i++) {
            // Each new word depends on the words 16, 13, 9, 6 and 3 positions back, so the loop
            // has to run in increasing order.
            expandedWords[i] = permutationP1(expandedWords[i - 16] ^ expandedWords[i - 9] ^ IntBits.rotateLeft(expandedWords[i - 3], 15)) ^ IntBits.rotateLeft(expandedWords[i - 13], 7) ^ expandedWords[i - 6];
        }
        for (int i = 0; i < 64; i++) {
            expandedWords2[i] = expandedWords[i] ^ expandedWords[i + 4];
        }
        return new int[][]{expandedWords, expandedWords2};
    }

    /**
     * Reads consecutive 4-byte big-endian groups. The length must be a multiple of 4, or the last
     * arraycopy runs past the end and throws; for example, bytes 00 00 01 02 give the word
     * 0x00000102.
     */
    public static int[] bytesToWords(byte[] originalBytes) {
        int[] convertedWords = new int[originalBytes.length / 4];
        byte[] originalWordBytes = new byte[4];
        for (int i = 0; i < originalBytes.length; i += 4) {
            System.arraycopy(originalBytes, i, originalWordBytes, 0, 4);
            convertedWords[i / 4] = ByteUtils.bigEndianBytesToInt(originalWordBytes);
        }
        return convertedWords;
    }

    /**
     * GG_j: XOR of the three inputs for rounds 0..15, and bitwise choose (bits of x select y, else
     * z) for later rounds.
     */
    public static int ggFunction(int x, int y, int z, int roundIndex) {
        if (roundIndex >= 0 && roundIndex <= 15) {
            return xorThree(x, y, z);
        }
        return choose(x, y, z);
    }

    /**
     * P1 permutation, used only in message expansion.
     */
    public static int permutationP1(int x) {
        int x2 = IntBits.rotateLeft(x, 15);
        int x3 = IntBits.rotateLeft(x, 23);
        return (x ^ x2 ^ x3);
    }

    /**
     * Inverse of bytesToWords: each word becomes 4 big-endian bytes at offset 4*i.
     */
    public static byte[] wordsToBytes(int[] wordSet) {
        byte[] newWordBytes = new byte[wordSet.length * 4];
        for (int i = 0; i < wordSet.length; i++) {
            System.arraycopy(ByteUtils.intToBigEndianBytes(wordSet[i]), 0, newWordBytes, i * 4, 4);
        }
        return newWordBytes;
    }

    /**
     * Runs the 64 rounds on the local registers a..h. internalState is read again at the end for
     * the XOR feed-forward, so it must hold the input state unchanged until then.
     */
    public static int[] compressionRounds(int[] internalState, int[] blockWords) {

        int a = internalState[0];
        int b = internalState[1];
        int c = internalState[2];
        int d = internalState[3];
        int e = internalState[4];
        int f = internalState[5];
        int g = internalState[6];
        int h = internalState[7];

        int[][] expandedInputs = expand(blockWords);
        int[] w = expandedInputs[0];
        int[] w1 = expandedInputs[1];

        for (int round = 0; round < 64; round++) {
            // ss1 = ((a <<< 12) + e + (T_j <<< j)) <<< 7
            int ss1 = IntBits.rotateLeft((int) ((((IntBits.rotateLeft(a, 12) + e) + IntBits.rotateLeft(roundConstants[round], round)) & 0xFFFFFFFF)), 7);
            int ss2 = ss1 ^ IntBits.rotateLeft(a, 12);
            // tt1 = FFj(a, b, c) + d + ss2 + w1
            long tt1 = ffFunction(a, b, c, round) + d + ss2 + w1[round];
            // tt2 = GGj(e, f, g) + h + ss1 + w
            int tt2 = ggFunction(e, f, g, round) + h + ss1 + w[round];
            // The register shift must come after tt1 and tt2, which read the old a..h. Assigning
            // from h back to a lets each register take its neighbour's old value before that
            // neighbour is overwritten.
            h = g;
            g = IntBits.rotateLeft(f, 19);
            f = e;
            e = permutationP0((int) (tt2 & 0xFFFFFFFF));
            d = c;
            c = IntBits.rotateLeft(b, 9);
            b = a;
            a = (int) (tt1 & 0xFFFFFFFF);
        }
        // Feed-forward: the new chaining value is the round output XORed with the input state.
        return new int[]{
                a ^ internalState[0],
                b ^ internalState[1],
                c ^ internalState[2],
                d ^ internalState[3],
                e ^ internalState[4],
                f ^ internalState[5],
                g ^ internalState[6],
                h ^ internalState[7]
        };
    }

    /**
     * FF_j: XOR for rounds 0..15, and bitwise majority for later rounds.
     */
    public static int ffFunction(int x, int y, int z, int roundIndex) {
        if (roundIndex >= 0 && roundIndex <= 15) {
            return parityOfThree(x, y, z);
        }
        return majority(x, y, z);
    }

    /**
     * P0 permutation, applied to tt2 to form the new e.
     */
    public static int permutationP0(int x) {
        return x ^ IntBits.rotateLeft(x, 9) ^ IntBits.rotateLeft(x, 17);
    }

    // Appends 0x80, zero padding and the big-endian bit length; paddingLength is the
    // number of 64-byte blocks already compressed before padInput.
    public static byte[] pad(byte[] padInput, int paddingLength) {
        // padBitCount is the number of zero bits after the single 1 bit that brings the length to
        // 448 mod 512. For 55 bytes, 448 - 441 = 7, giving one pad byte 0x80 and a 64-byte result.
        int padBitCount = 448 - ((padInput.length * 8) + 1) % 512;
        if (padBitCount < 0) {
            // A negative count means the tail leaves no room for the 1 bit and the length field,
            // so a whole extra block is added. For 56 bytes, -1 becomes 511, giving 64 pad bytes
            // and 56 + 64 + 8 = 128 bytes.
            padBitCount = 448 - ((448 - padBitCount) & 511) + 512;
        }
        // Adding 1 counts the 1 bit, so the byte count includes the 0x80 byte; the 447 bits for an
        // empty tail become 56 bytes.
        int padByteCount = (padBitCount + 1) / 8;

        byte[] newInput = new byte[padByteCount];
        newInput[0] = (byte) 0x80;

        // Total message length in bits, covering the earlier whole blocks and the tail; it is
        // written as 8 big-endian bytes at the end.
        long bitlen = (padInput.length * 8L) + (paddingLength * 512L);
        byte[] padded = new byte[padInput.length + padByteCount + 8];
        System.arraycopy(padInput, 0, padded, 0, padInput.length);
        System.arraycopy(newInput, 0, padded, padInput.length, newInput.length);
        byte[] bitlenBytes = ByteUtils.longToBigEndianBytes(bitlen);
        System.arraycopy(bitlenBytes, 0, padded, padInput.length + newInput.length, bitlenBytes.length);

        return padded;
    }

    public static int parityOfThree(int x, int y, int z) {
        return x ^ y ^ z;
    }

    /**
     * Each result bit is set when at least two of the inputs have it set.
     */
    public static int majority(int x, int y, int z) {
        return (x & y) | (x & z) | (y & z);
    }

    public static int xorThree(int x, int y, int z) {
        return x ^ y ^ z;
    }

    public static int choose(int x, int y, int z) {
        return (x & y) | ((~x) & z);
    }
}
