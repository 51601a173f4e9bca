package unnamed;

/**
 * A step that mixes state; PermutationRound and StatePermuter implement it.
 */
interface Permutation {

    void permute(byte[] input, byte[] output);
}
