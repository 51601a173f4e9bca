/*
 * Mixes the fields of one shared SpongeState in place: the constructor keeps a reference to the
 * state, and each call to permute rewrites many of its fields through one long straight-line run
 * of XOR, AND, OR and AND-NOT assignments. There are no locals, branches or loops, so every step
 * reads whatever earlier steps left in the fields. Fields double as carried values and as scratch
 * slots that are overwritten and reused many times. The outcome of a call therefore depends on the
 * fields' values at entry and on the exact order of the statements.
 */
package unnamed;

/**
 * Applies a fixed sequence of bitwise mixing steps to the fields of the shared state.
 * The byte array arguments are not used.
 */
final class StatePermuter implements Permutation {
    /**
     * Held by reference for the life of the object. permute reads and rewrites its fields
     * directly, so each call starts from whatever the previous call, or any other holder of the
     * same SpongeState, left there.
     */
    private final SpongeState state;

    /**
     * Stores the reference as given; assigning a reference makes no copy. A null state is accepted
     * here, but permute would then throw NullPointerException on its first field access.
     */
    StatePermuter(final SpongeState state) {
        this.state = state;
    }

    /**
     * The effect of a call is visible only through the state's fields, since the method returns
     * nothing. A second call applies the same sequence to the already changed fields, not to the
     * values from before the first call. Moving any assignment past another that reads or writes
     * the same field changes the final state.
     */
    @Override
    public final void permute(final byte[] input, final byte[] output) {
        // These two steps leave ck as ak AND NOT (bD XOR ck). bD is read here with its incoming
        // value before a later step overwrites it, so this pair must stay ahead of that step.
        // Four-bit example: bD=0011 and ck=0101 give 0110, and with ak=1100 the second step keeps
        // 1100 & 1001 = 1000.
        state.ck =  state.bD ^
                state.ck;

        state.ck =  state.ak &
                ~ state.ck;

        // A chain in which each step XORs the field it just updated into the next one. With the
        // other inputs fixed, flipping one bit of aU flips that bit in aS, ci, aq, ck, aG and bU
        // in turn. Reordering these six steps breaks the chain, because each one reads its
        // predecessor's new value.
        state.aS =  state.aU ^
                state.aS;

        state.ci =  state.aS ^
                state.ci;

        state.aq =  state.ci ^
                state.aq;

        state.ck =  state.aq ^
                state.ck;

        state.aG =  state.ck ^
                state.aG;

        state.bU =  state.aG ^
                state.bU;

        // ck restarts here as D OR bU, discarding the value just folded into aG. The new ck is
        // next read when bv is XORed into it further down.
        state.ck =  state.D |
                state.bU;

        // bV becomes its incoming value XOR (L XOR aG), with every bit where D is set then cleared
        // by the AND-NOT. For example, D=1010 clears bits 3 and 1 whatever the XOR produced.
        state.aq =  state.L ^
                state.aG;

        state.bV =  state.aq ^
                state.bV;

        state.bV &= ~ state.D;

        // (v OR aq) XOR aq reduces to v AND NOT aq, because the XOR removes exactly the bits that
        // aq added. For example, v=0110 and aq=0011 give 0111^0011 = 0100. The OR with D then
        // forces D's bits on.
        state.ci =  state.v | state.aq;

        state.ci =  state.aq ^
                state.ci;

        state.ci =  state.D |
                state.ci;

        // aS holds L's bits outside aG, so aS OR aG is simply L OR aG. That value is then cleared
        // where v is set and XORed with aG.
        state.aS =  state.L &
                ~ state.aG;

        state.bD =  state.aS |
                state.aG;

        state.bD &= ~ state.v;

        state.bD =  state.aG ^
                state.bD;

        state.bv =  state.aS ^
                state.bv;

        state.ci =  state.bv ^
                state.ci;

        // bv is overwritten here after its previous value was consumed into ci, so the incoming bv
        // reaches later steps only through ci.
        state.bv =  state.v | state.aS;

        state.bv =  state.aG ^
                state.bv;

        state.bv =  state.D &
                state.bv;

        state.R  =  state.aS &
                ~ state.v ;

        state.R  =  state.aq ^
                state.R ;

        state.aq =  state.D |
                state.R ;

        state.bv =  state.R  ^
                state.bv;

        state.bV =  state.R  ^
                state.bV;

        // ci and bV split one intermediate by br: ci keeps only the bits where br is set, and bV
        // gets br's bits added. ci is therefore always a subset of bV. For example, an
        // intermediate of 0110 with br=0011 gives ci=0010 and bV=0111. ci must be taken before bV
        // is widened.
        state.bV =  state.f &
                ~ state.bV;

        state.bV =  state.ci ^
                state.bV;

        state.ci =  state.br &
                state.bV;

        state.bV =  state.br |
                state.bV;

        state.R  =  state.L | state.aG;

        state.d =  state.D |
                state.R ;

        state.d =  state.bU ^
                state.d;

        state.d =  state.f &
                ~ state.d;

        state.d =  state.bv ^
                state.d;

        state.bv =  state.R  ^
                state.v ;

        state.aq =  state.bv ^
                state.aq;

        state.aM =  state.R  ^
                state.aM;

        state.aM &= ~ state.D;

        state.R  =  state.aG &
                ~ state.L;

        state.bv =  state.R  &
                ~ state.v ;

        state.bv =  state.aS ^
                state.bv;

        state.ck =  state.bv ^
                state.ck;

        state.ck =  state.f &
                state.ck;

        // R holds aG AND NOT L at this point, so aG AND NOT R leaves aG AND L. For example,
        // aG=1110 and L=0101 give R=1010 and then 0100. The OR with v follows.
        state.R  =  state.aG &
                ~ state.R ;

        state.R  =  state.v |
                state.R ;

        state.aM =  state.R  ^
                state.aM;

        state.aM =  state.f &
                state.aM;

        state.aM =  state.aq ^
                state.aM;

        state.ci =  state.aM ^
                state.ci;

        state.ci =  state.ak ^
                state.ci;

        state.bV =  state.aM ^
                state.bV;

        // be is changed only by this XOR in the method. Its new value is its incoming value XOR
        // bV, and no later step reads it.
        state.be =  state.bV ^
                state.be;

        state.bV =  state.v |
                state.aG;

        state.bV =  state.aG ^
                state.bV;

        state.bV =  state.D |
                state.bV;

        state.bV =  state.bD ^
                state.bV;

        state.ck =  state.bV ^
                state.ck;

        // As with ci and bV earlier, ck is split by br. Its AND with br, XORed with d, goes into
        // bT, and its OR with br, also XORed with d, goes into I. The AND must read ck before ck
        // is overwritten by the OR.
        state.bV =  state.br &
                state.ck;

        state.bV =  state.d ^
                state.bV;

        state.bT =  state.bV ^
                state.bT;

        state.ck =  state.br |
                state.ck;

        state.ck =  state.d ^
                state.ck;

        state.I  =  state.ck ^
                state.I ;

        state.aU &= ~ state.i;

        state.aU =  state.by ^
                state.aU;

        // by was used with its incoming value by the previous step. From here on it holds a AND G,
        // which is then used three ways: XORed into cj, and as the mask i AND NOT by and i AND by.
        state.by =  state.a &
                state.G;

        state.cj =  state.by ^
                state.cj;

        state.bO =  state.cj ^
                state.bO;

        state.bO =  state.y &
                state.bO;

        state.bO =  state.aU ^
                state.bO;

        state.bO &= state.ak;

        state.aU =  state.i &
                ~ state.by;

        state.aU =  state.af ^
                state.aU;

        // af's incoming value was consumed into aU by the previous step before being replaced by i
        // AND by here. Swapping the two steps would lose the incoming af.
        state.af =  state.i & state.by;

        state.af =  state.aI ^
                state.af;

        state.af =  state.y &
                ~ state.af;

        state.af =  state.aU ^
                state.af;

        state.aO =  state.af ^
                state.aO;

        state.P  =  state.aO ^
                state.P ;

        // The freshly updated P is combined in turn with X, aB, cd and ay. Each is ANDed or
        // AND-NOTed against the field's own incoming value and then XORed with a second field. For
        // example, P=1010 and X=0110 give P & ~X = 1000 before aN is XORed in.
        state.X  =  state.P  &
                ~ state.X ;

        state.X  =  state.aN ^
                state.X ;

        state.K  =  state.X  ^
                state.K ;

        state.aB =  state.P  &
                state.aB;

        state.aB =  state.ch ^
                state.aB;

        state.bb =  state.aB ^
                state.bb;

        state.cd =  state.P  &
                ~ state.cd;

        state.cd =  state.ah ^
                state.cd;

        state.o  =  state.cd ^
                state.o ;

        state.ay =  state.P  &
                ~ state.ay;

        state.ay =  state.bM ^
                state.ay;

        state.ay ^= state.a;

        state.by =  state.i &
                ~ state.by;

        state.by =  state.bR ^
                state.by;

        state.by =  state.y &
                ~ state.by;

        state.by =  state.bW ^
                state.by;

        state.bO =  state.by ^
                state.bO;

        state.F  =  state.bO ^
                state.F ;

        // bO is reset to N XOR F after its previous value was folded into F. The next steps build
        // several masks from V and this bO before bO is overwritten again.
        state.bO =  state.N  ^
                state.F ;

        state.bW =  state.V  &
                ~ state.bO;

        // (V AND bO) XOR bO keeps bO's bits where V is 0, so bR ends as bO AND NOT V. For example,
        // V=1100 and bO=1010 give 1000^1010 = 0010.
        state.bR =  state.V  &
                state.bO;

        state.bR =  state.bO ^
                state.bR;

        // bM starts from V AND NOT bO, the same value already held in bW. XORing bO then gives V
        // OR bO: with the values above, 0100^1010 = 1110. bO is then overwritten with ad AND NOT
        // bM.
        state.bM =  state.V  &
                ~ state.bO;

        state.bM =  state.bO ^
                state.bM;

        state.bO =  state.ad &
                ~ state.bM;

        state.bM ^= state.ad;

        state.cd =  state.F  &
                ~ state.N ;

        state.bm =  state.cd ^
                state.bm;

        state.ah =  state.ad &
                ~ state.bm;

        // cd holds F AND NOT N, so F AND NOT cd simplifies to F AND N. For example, F=0110 and
        // N=0011 give cd=0100 and aB=0010.
        state.aB =  state.F  &
                ~ state.cd;

        state.ch =  state.V  &
                ~ state.aB;

        state.ch =  state.F  ^
                state.ch;

        state.aB =  state.V  &
                ~ state.aB;

        // X, aN and aO are each seeded with the same value, V AND NOT F. They then diverge as each
        // is combined with different fields, so the three copies are not interchangeable later on.
        state.X  =  state.V  &
                ~ state.F ;

        state.aN =  state.V  &
                ~ state.F ;

        state.aN =  state.N  ^
                state.aN;

        state.aN =  state.ad |
                state.aN;

        state.aO =  state.V  &
                ~ state.F ;

        state.af =  state.N  & state.F ;

        state.aU =  state.af &
                ~ state.ad;

        state.aU =  state.bW ^
                state.aU;

        state.aU =  state.al |
                state.aU;

        state.X  =  state.af ^
                state.X ;

        state.aI =  state.X  &
                ~ state.ad;

        state.aI =  state.bm ^
                state.aI;

        state.aI &= ~ state.al;

        state.X  &= state.ad;

        state.X  =  state.ar ^
                state.X ;

        state.X  &= ~ state.al;

        state.X  =  state.ah ^
                state.X ;

        state.X  =  state.aL &
                state.X ;

        state.ah =  state.V  &
                state.af;

        state.ah =  state.N  ^
                state.ah;

        // ar and ah both end as ((V AND af) XOR N) AND ad. They start equal and are later XORed
        // with different fields.
        state.ar =  state.ah &
                state.ad;

        state.ah &= state.ad;

        state.af =  state.V  &
                state.af;

        state.bm =  state.N  &
                ~ state.F ;

        state.cj =  state.ad &
                ~ state.bm;

        state.cj =  state.bR ^
                state.cj;

        state.aU =  state.cj ^
                state.aU;

        state.cj =  state.V  &
                ~ state.bm;

        state.cj =  state.cd ^
                state.cj;

        state.bO =  state.cj ^
                state.bO;

        state.bg =  state.bO ^
                state.bg;

        state.X  =  state.bg ^
                state.X ;

        state.ae =  state.X  ^
                state.ae;

        state.bm =  state.V  &
                state.bm;

        state.X  =  state.F  | state.N ;

        state.aB =  state.X  ^
                state.aB;

        state.aN =  state.aB ^
                state.aN;

        state.aN =  state.al |
                state.aN;

        state.aN =  state.bM ^
                state.aN;

        state.ar =  state.aB ^
                state.ar;

        state.aB =  state.V  &
                ~ state.X ;

        state.aB &= state.ad;

        state.aB =  state.bm ^
                state.aB;

        state.aI =  state.aB ^
                state.aI;

        state.aI =  state.aL &
                ~ state.aI;

        state.aI =  state.aU ^
                state.aI;

        state.aI =  state.i  ^
                state.aI;

        state.aU =  state.aI &
                ~ state.ay;

        state.ba =  state.X  ^
                state.ba;

        state.ah =  state.ba ^
                state.ah;

        state.ba =  state.V  &
                ~ state.X ;

        state.ba =  state.cd ^
                state.ba;

        state.af =  state.X  ^
                state.af;

        state.af =  state.ad &
                ~ state.af;

        state.af =  state.bW ^
                state.af;

        state.aO =  state.X  ^
                state.aO;

        state.X  =  state.ad &
                ~ state.aO;

        state.X  =  state.ch ^
                state.X ;

        state.X  =  state.al |
                state.X ;

        state.X  =  state.af ^
                state.X ;

        state.X  =  state.aL &
                state.X ;

        state.aO =  state.ad &
                ~ state.aO;

        state.aO =  state.ba ^
                state.aO;

        state.aO &= ~ state.al;

        state.aO =  state.ah ^
                state.aO;

        state.aO =  state.aL &
                ~ state.aO;

        state.aO =  state.aN ^
                state.aO;

        state.k  =  state.aO ^
                state.k ;

        state.aO =  state.ad &
                state.F ;

        state.aO =  state.bR ^
                state.aO;

        state.aO =  state.al |
                state.aO;

        state.aO =  state.ar ^
                state.aO;

        state.X  =  state.aO ^
                state.X ;

        state.bu =  state.X  ^
                state.bu;

        state.J  =  state.a  |
                state.J ;

        state.J  =  state.aa ^
                state.J ;

        state.bo =  state.J  ^
                state.bo;

        state.aj =  state.bo ^
                state.aj;

        // (aj OR h) XOR h leaves aj AND NOT h. For example, aj=0101 and h=0011 give 0111^0011 =
        // 0100. The result is then masked by p and XORed with aj again.
        state.bo =  state.aj |
                state.h ;

        state.bo =  state.h  ^
                state.bo;

        state.bo =  state.p  &
                state.bo;

        state.bo =  state.aj ^
                state.bo;

        // From here the just-updated aj is combined with many other fields, largely through x AND
        // NOT aj or aj OR x. Each derived value therefore depends on which bits of aj are set.
        state.J  =  state.am &
                ~ state.aj;

        state.J  =  state.n  ^
                state.J ;

        state.aa =  state.D  &
                ~ state.aj;

        state.aa =  state.am ^
                state.aa;

        state.X  =  state.ab &
                state.aa;

        state.aO =  state.ab &
                ~ state.aa;

        state.ar =  state.am &
                ~ state.aj;

        // Following ar = am AND NOT aj, this step leaves ar holding am's bits that are clear in
        // both aj and ab.
        state.ar =  state.ar &
                ~ state.ab;

        state.ar =  state.h  &
                ~ state.ar;

        state.bR =  state.N  &
                ~ state.aj;

        state.bR =  state.bR &
                ~ state.F ;

        state.aN =  state.aj | state.bI;

        state.aN =  state.bw ^
                state.aN;

        state.ah =  state.an &
                ~ state.aj;

        state.ah =  state.bH ^
                state.ah;

        state.ah =  state.p  &
                ~ state.ah;

        state.ba =  state.n  &
                ~ state.aj;

        state.ba =  state.L  ^
                state.ba;

        state.ba =  state.ab &
                ~ state.ba;

        state.ba =  state.J  ^
                state.ba;

        state.ba =  state.h  &
                state.ba;

        state.J  =  state.aj | state.L ;

        state.J  =  state.b  ^
                state.J ;

        state.X  =  state.J  ^
                state.X ;

        state.J  =  state.am &
                ~ state.aj;

        state.J  =  state.L  ^
                state.J ;

        state.J  =  state.ab &
                ~ state.J ;

        state.af =  state.N  &
                ~ state.aj;

        state.af =  state.an ^
                state.af;

        state.af =  state.af &
                state.p ;

        state.af =  state.bL ^
                state.af;

        state.an =  state.aj |
                state.bw;

        state.an =  state.h  ^
                state.an;

        state.ch =  state.p  |
                state.an;

        state.ch =  state.bL ^
                state.ch;

        state.ch =  state.ch &
                ~ state.F ;

        state.an =  state.an &
                ~ state.p ;

        state.bI =  state.bI &
                ~ state.aj;

        state.bI =  state.N  ^
                state.bI;

        state.bI =  state.p  &
                ~ state.bI;

        state.bI =  state.aN ^
                state.bI;

        state.bI =  state.F  |
                state.bI;

        state.aN =  state.aj | state.bN;

        state.aN =  state.am ^
                state.aN;

        state.bW =  state.L  ^
                state.aj;

        state.W  =  state.aj | state.W ;

        state.W  =  state.h  ^
                state.W ;

        state.bN =  state.aj | state.bN;

        state.bN =  state.n  ^
                state.bN;

        state.aO =  state.bN ^
                state.aO;

        state.bN =  state.bL &
                ~ state.aj;

        state.bN =  state.bL ^
                state.bN;

        state.bN =  state.bN &
                ~ state.p ;

        state.bN =  state.F  |
                state.bN;

        state.cd =  state.D  &
                ~ state.aj;

        state.cd =  state.B  ^
                state.cd;

        state.cd =  state.ab &
                ~ state.cd;

        state.B  =  state.D  ^
                state.aj;

        state.aC =  state.B  ^
                state.aC;

        state.ba =  state.aC ^
                state.ba;

        state.bL =  state.aj | state.bL;

        state.bL =  state.av ^
                state.bL;

        state.bL =  state.F  |
                state.bL;

        state.bL =  state.W  ^
                state.bL;

        state.bL =  state.x  |
                state.bL;

        state.bc &= ~ state.aj;

        state.bc =  state.L  ^
                state.bc;

        state.bc =  state.ab &
                ~ state.bc;

        state.bc =  state.bW ^
                state.bc;

        state.bH ^= state.aj;

        state.ah =  state.bH ^
                state.ah;

        state.bI =  state.ah ^
                state.bI;

        state.bL =  state.bI ^
                state.bL;

        // Y is updated by XOR with the chain built from aj. The following steps immediately
        // combine the new Y with I.
        state.Y  =  state.bL ^
                state.Y ;

        // bL, bI and ah are all reset to Y OR I. Their earlier values were already folded into Y,
        // and each copy is later XORed with a different term.
        state.bL =  state.Y  |
                state.I ;

        state.bI =  state.Y  |
                state.I ;

        state.ah =  state.Y  |
                state.I ;

        state.bH =  state.I  &
                ~ state.Y ;

        state.aA ^= state.aj;

        state.bW =  state.ab &
                state.aA;

        state.bW =  state.aN ^
                state.bW;

        state.aN =  state.h  &
                ~ state.bW;

        state.aN =  state.bW ^
                state.aN;

        state.aN &= ~ state.T ;

        // bW is recomputed as ab AND aA, the same value formed earlier, because that copy was
        // changed by the XOR that followed it. aA does not change between the two computations.
        state.bW =  state.ab &
                state.aA;

        state.bW =  state.B  ^
                state.bW;

        state.bW =  state.h  &
                state.bW;

        state.bW =  state.bc ^
                state.bW;

        state.aN =  state.bW ^
                state.aN;

        state.c  =  state.aN ^
                state.c ;

        state.aA |= state.ab;

        state.aA =  state.h  &
                ~ state.aA;

        state.aN =  state.aj | state.bw;

        state.aN &= ~ state.F ;

        state.aN =  state.bo ^
                state.aN;

        state.aN &= ~ state.x ;

        state.bo =  state.aj | state.am;

        state.bo =  state.D  ^
                state.bo;

        state.J  =  state.bo ^
                state.J ;

        state.ar =  state.J  ^
                state.ar;

        state.aP =  state.bo ^
                state.aP;

        state.aP =  state.h  &
                ~ state.aP;

        state.aP =  state.aO ^
                state.aP;

        state.aO =  state.aj | state.bw;

        state.aO =  state.bw ^
                state.aO;

        state.bR =  state.aO ^
                state.bR;

        state.bR |= state.x ;

        state.aO =  state.aj | state.D ;

        state.aO =  state.ab &
                ~ state.aO;

        state.aO =  state.n  ^
                state.aO;

        state.aO =  state.h  &
                ~ state.aO;

        state.aO =  state.L  ^
                state.aO;

        state.aO |= state.T ;

        state.aO =  state.ba ^
                state.aO;

        state.w  =  state.aO ^
                state.w ;

        state.aO =  state.o  &
                ~ state.w ;

        state.ba =  state.w  ^
                state.o ;

        state.n  =  state.ab &
                ~ state.aj;

        state.n  =  state.aa ^
                state.n ;

        state.aA =  state.n  ^
                state.aA;

        state.aA =  state.T  |
                state.aA;

        state.aA =  state.ar ^
                state.aA;

        state.e  =  state.aA ^
                state.e ;

        // With e updated, this block builds many combinations of e, Y and I, and several fields
        // get the same value. n, aa and bo all receive ar AND NOT Y, and aB and bm both receive e
        // AND NOT Y, before later XORs make them differ.
        state.aA =  state.e  &
                ~ state.Y ;

        state.ar =  state.e  &
                ~ state.I ;

        state.n  =  state.ar &
                ~ state.Y ;

        state.aa =  state.ar &
                ~ state.Y ;

        state.bo =  state.ar &
                ~ state.Y ;

        // (Y OR e) XOR e leaves Y AND NOT e. For example, Y=1100 and e=1010 give 1110^1010 = 0100.
        state.J  =  state.Y  | state.e ;

        state.J  =  state.e  ^
                state.J ;

        state.bW =  state.I  ^
                state.e ;

        state.bc =  state.bW &
                ~ state.Y ;

        state.aA =  state.bW ^
                state.aA;

        state.B  =  state.bW &
                ~ state.Y ;

        state.bW =  state.Y  | state.bW;

        state.bW =  state.I  ^
                state.bW;

        state.ah =  state.e  ^
                state.ah;

        state.av =  state.Y  | state.e ;

        state.av =  state.ar ^
                state.av;

        state.aC =  state.e  ^
                state.Y ;

        state.aB =  state.e  &
                ~ state.Y ;

        state.bm =  state.e  &
                ~ state.Y ;

        state.bM =  state.I  | state.e ;

        state.bH =  state.bM ^
                state.bH;

        state.bg =  state.Y  | state.bM;

        state.bg =  state.ar ^
                state.bg;

        state.bo =  state.bM ^
                state.bo;

        state.bm =  state.bM ^
                state.bm;

        // bM holds I OR e, so bM AND NOT e reduces to I AND NOT e. For example, I=0101 and e=0011
        // give bM=0111 and then 0100.
        state.ar =  state.bM &
                ~ state.e ;

        state.bL =  state.ar ^
                state.bL;

        state.ar =  state.Y  | state.bM;

        state.bO =  state.Y  | state.e ;

        state.cj =  state.I  &
                ~ state.e ;

        state.ck =  state.cj &
                ~ state.Y ;

        state.ck =  state.I  ^
                state.ck;

        state.aB =  state.cj ^
                state.aB;

        state.d  =  state.cj &
                ~ state.Y ;

        state.d  =  state.bM ^
                state.d ;

        state.B  =  state.cj ^
                state.B ;

        state.cj =  state.I  & state.e ;

        state.bc =  state.cj ^
                state.bc;

        state.bI =  state.cj ^
                state.bI;

        state.aa =  state.cj ^
                state.aa;

        state.bV =  state.Y  | state.cj;

        state.bV =  state.I  ^
                state.bV;

        // cj holds I AND e, so e AND NOT cj reduces to e AND NOT I. For example, e=0011 and I=0101
        // give cj=0001 and then 0010.
        state.cj =  state.e  &
                ~ state.cj;

        state.bD =  state.bw &
                ~ state.aj;

        state.bD =  state.N  ^
                state.bD;

        state.bh =  state.bD ^
                state.bh;

        state.bh =  state.bh &
                ~ state.F ;

        state.bh =  state.af ^
                state.bh;

        state.bh =  state.x  |
                state.bh;

        state.an =  state.bD ^
                state.an;

        state.ch =  state.an ^
                state.ch;

        state.bR =  state.ch ^
                state.bR;

        state.bs =  state.bR ^
                state.bs;

        state.bR =  state.e  &
                ~ state.bs;

        state.ch =  state.ae &
                ~ state.bs;

        state.b  &= ~ state.aj;

        state.b  =  state.am ^
                state.b ;

        state.cd =  state.b  ^
                state.cd;

        state.cd =  state.h  &
                state.cd;

        state.cd =  state.X  ^
                state.cd;

        state.cd =  state.T  |
                state.cd;

        state.cd =  state.aP ^
                state.cd;

        // q is read here with its value from entry, since no earlier step writes it. The steps
        // that rewrite q come later, so moving them ahead of this one would change cd.
        state.cd =  state.cd ^
                state.q ;

        state.aP =  state.ay |
                state.cd;

        state.X  =  state.cd &
                ~ state.ay;

        state.b  =  state.aI |
                state.cd;

        state.bw &= ~ state.aj;

        state.bw &= ~ state.p ;

        // After the two AND-NOT steps, bw holds its incoming bits with aj's and p's bits cleared.
        // XORing aj then sets exactly aj's bits, giving aj OR (bw AND NOT p). For example,
        // bw=1111, aj=0011 and p=0100 give 1000 and then 1011.
        state.bw =  state.aj ^
                state.bw;

        state.bw =  state.F  |
                state.bw;

        state.bw =  state.aZ ^
                state.bw;

        state.aN =  state.bw ^
                state.aN;

        state.G  =  state.aN ^
                state.G ;

        state.aN =  state.N  &
                ~ state.aj;

        state.aN =  state.h  ^
                state.aN;

        state.aN &= ~ state.p ;

        state.aN =  state.W  ^
                state.aN;

        state.bN =  state.aN ^
                state.bN;

        state.bh =  state.bN ^
                state.bh;

        state.ac =  state.bh ^
                state.ac;

        state.bh =  state.ac |
                state.ci;

        // a is still at its incoming value here; it is overwritten only near the end of the
        // method, after every step that reads it for masking.
        state.bZ &= ~ state.a ;

        state.bZ =  state.r  ^
                state.bZ;

        state.bZ =  state.ak &
                state.bZ;

        state.bZ =  state.ao ^
                state.bZ;

        state.j  =  state.bZ ^
                state.j ;

        state.bZ =  state.bS ^
                state.j ;

        // r and the new ao split aL by the same mask, j AND NOT bE. r takes aL's bits inside the
        // mask and ao the bits outside it. r is read first because the second step overwrites ao.
        state.ao =  state.j  &
                ~ state.bE;

        state.r  =  state.aL &
                state.ao;

        state.ao =  state.aL &
                ~ state.ao;

        state.ao =  state.cb ^
                state.ao;

        state.ao =  state.bi &
                state.ao;

        state.bN =  state.j  &
                ~ state.bl;

        state.bN =  state.bE ^
                state.bN;

        state.bN =  state.aL &
                state.bN;

        state.aN =  state.j  &
                ~ state.bE;

        state.aN =  state.bl ^
                state.aN;

        state.W  =  state.aL &
                state.aN;

        state.W  =  state.bZ ^
                state.W ;

        state.ao =  state.W  ^
                state.ao;

        state.W  =  state.aL |
                state.aN;

        state.W  =  state.bi &
                state.W ;

        state.bZ =  state.j  &
                state.bE;

        state.bZ =  state.aD ^
                state.bZ;

        state.bw =  state.aL &
                state.bZ;

        state.bZ =  state.aL &
                state.bZ;

        state.aZ =  state.j  &
                state.bE;

        state.aZ =  state.bl ^
                state.aZ;

        state.aZ =  state.aL &
                ~ state.aZ;

        state.am =  state.j  &
                ~ state.bE;

        state.am =  state.aD ^
                state.am;

        state.bZ =  state.am ^
                state.bZ;

        state.bZ =  state.bi &
                ~ state.bZ;

        // am is recomputed as j AND NOT bE because the copy formed just before was XORed with aD
        // and folded into bZ. Neither j nor bE has changed since then.
        state.am =  state.j  &
                ~ state.bE;

        state.am =  state.cb ^
                state.am;

        state.am =  state.aL &
                state.am;

        state.am =  state.bi &
                ~ state.am;

        state.aD =  state.cb ^
                state.j ;

        state.bN =  state.aD ^
                state.bN;

        state.aD &= ~ state.aL;

        state.aK =  state.j  &
                ~ state.aK;

        state.aK =  state.cb ^
                state.aK;

        state.aD =  state.aK ^
                state.aD;

        state.aD =  state.bi &
                state.aD;

        state.aD =  state.bN ^
                state.aD;

        state.aD =  state.al |
                state.aD;

        state.bN =  state.bE ^
                state.j ;

        state.bN =  state.aL &
                state.bN;

        state.bN =  state.aK ^
                state.bN;

        // as is read here and by the bS steps with its incoming value. It is rebuilt from o and E
        // further down, so these reads must stay first.
        state.aK =  state.j  &
                ~ state.as;

        state.r  =  state.aK ^
                state.r ;

        state.bZ =  state.r  ^
                state.bZ;

        state.bZ &= state.al;

        state.bS =  state.j  &
                ~ state.bS;

        state.bS =  state.as ^
                state.bS;

        state.bJ =  state.bS ^
                state.bJ;

        state.bJ =  state.bi &
                ~ state.bJ;

        state.bJ =  state.al &
                ~ state.bJ;

        state.bJ =  state.ao ^
                state.bJ;

        state.O  =  state.bJ ^
                state.O ;

        state.bw =  state.bS ^
                state.bw;

        state.bw =  state.bi &
                state.bw;

        state.bw =  state.bN ^
                state.bw;

        state.bw &= state.al;

        state.bN =  state.j  &
                state.bE;

        state.bN =  state.bE ^
                state.bN;

        state.bN =  state.aL &
                ~ state.bN;

        state.bN =  state.aN ^
                state.bN;

        state.am =  state.bN ^
                state.am;

        state.bw =  state.am ^
                state.bw;

        state.E  =  state.bw ^
                state.E ;

        // bw is reused as E AND NOT w, and bN then takes E AND NOT bw, which reduces to E AND w.
        // For example, E=0111 and w=0101 give bw=0010 and bN=0101.
        state.bw =  state.E  &
                ~ state.w ;

        state.bN =  state.E  &
                ~ state.bw;

        state.bN =  state.o  ^
                state.bN;

        state.aN =  state.ci | state.E ;

        state.bS =  state.ac | state.aN;

        state.bJ =  state.E  &
                ~ state.ci;

        state.ao =  state.E  &
                ~ state.bJ;

        state.as =  state.o  &
                ~ state.E ;

        state.r  =  state.E  &
                state.w ;

        state.as =  state.r  ^
                state.as;

        state.aK =  state.o  &
                state.r ;

        state.cb =  state.ci ^
                state.E ;

        // o AND E is formed here and again for bD, aM and bj. Each copy is XORed with a different
        // field right away, so one slot cannot serve them all.
        state.an =  state.o  &
                state.E ;

        state.an =  state.bw ^
                state.an;

        state.bD =  state.o  &
                state.E ;

        state.bD =  state.r  ^
                state.bD;

        // r is rebuilt as w AND NOT E, and OR-ing E back in gives w OR E for af. The same r is
        // XORed into aK and aM before r is replaced again by o AND NOT E.
        state.r  =  state.w  &
                ~ state.E ;

        state.af =  state.r  |
                state.E ;

        state.af =  state.o  ^
                state.af;

        state.aK =  state.r  ^
                state.aK;

        state.aM =  state.o  &
                state.E ;

        state.aM =  state.r  ^
                state.aM;

        state.r  =  state.o  &
                ~ state.E ;

        state.r  =  state.bw ^
                state.r ;

        state.aq =  state.o  &
                ~ state.E ;

        // R is ci AND NOT E, so E OR R equals E OR ci. For example, E=0011 and ci=0110 give R=0100
        // and bv=0111.
        state.R  =  state.ci &
                ~ state.E ;

        state.bv =  state.E  |
                state.R ;

        state.aS =  state.w  ^
                state.E ;

        // With aS = w XOR E, (o AND NOT aS) XOR aS gives o OR aS, and the aJ pair, (o AND aS) XOR
        // aS, gives aS AND NOT o. For example, aS=0110 and o=0101 give bU=0111 and aJ=0010.
        state.bU =  state.o  &
                ~ state.aS;

        state.bU =  state.aS ^
                state.bU;

        state.aJ =  state.o  &
                state.aS;

        state.aJ =  state.aS ^
                state.aJ;

        state.aq =  state.aS ^
                state.aq;

        state.bQ =  state.o  &
                state.aS;

        state.bQ =  state.E  ^
                state.bQ;

        state.bj =  state.o  &
                state.E ;

        state.bj =  state.w  ^
                state.bj;

        state.bx =  state.ci &
                state.E ;

        state.aD =  state.am ^
                state.aD;

        state.A  =  state.aD ^
                state.A ;

        // Each step here XORs the value just produced into the next field, so aH's masked value
        // reaches aZ, W, bZ and finally m.
        state.aH =  state.j  &
                state.aH;

        state.aH =  state.bE ^
                state.aH;

        state.aZ =  state.aH ^
                state.aZ;

        state.W  =  state.aZ ^
                state.W ;

        state.bZ =  state.W  ^
                state.bZ;

        state.m  =  state.bZ ^
                state.m ;

        state.bR =  state.m  &
                ~ state.bR;

        state.q  &= state.a ;

        state.q  =  state.ap ^
                state.q ;

        state.q  =  state.i  |
                state.q ;

        state.aY =  state.q  ^
                state.aY;

        state.aY &= ~ state.ak;

        state.aY =  state.by ^
                state.aY;

        state.bY =  state.aY ^
                state.bY;

        // by and aY both end as t OR (bY AND NOT cf). by is taken before aY is overwritten in
        // place, and the two copies are later combined with different fields.
        state.aY =  state.bY &
                ~ state.cf;

        state.by =  state.t  |
                state.aY;

        state.aY =  state.t  |
                state.aY;

        state.aQ =  state.bY &
                state.aQ;

        state.aQ =  state.cl ^
                state.aQ;

        state.aQ =  state.ax &
                ~ state.aQ;

        state.ce =  state.bY &
                ~ state.ce;

        state.ce =  state.cn ^
                state.ce;

        // (bY AND NOT cf) XOR cf equals bY OR cf. For example, bY=1010 and cf=0110 give 1000^0110
        // = 1110. The result is then masked by t.
        state.cn =  state.bY &
                ~ state.cf;

        state.cn =  state.cf ^
                state.cn;

        state.cn =  state.t  & state.cn;

        state.aW =  state.bY &
                ~ state.aW;

        state.aW =  state.bk ^
                state.aW;

        state.aW =  state.ax &
                ~ state.aW;

        state.bX &= ~ state.bY;

        state.bk =  state.bY &
                ~ state.t ;

        state.cl =  state.bY & state.cf;

        state.q  =  state.bY &
                ~ state.az;

        state.q  =  state.aX ^
                state.q ;

        state.i  =  state.bY &
                state.ca;

        state.i  =  state.bP ^
                state.i ;

        state.i  =  state.ax &
                ~ state.i ;

        state.C  =  state.bY &
                ~ state.C ;

        state.C  =  state.au ^
                state.C ;

        state.C  =  state.ax &
                ~ state.C ;

        state.C  =  state.ce ^
                state.C ;

        // (bY AND cf) XOR cf leaves cf AND NOT bY. For example, bY=1010 and cf=0110 give 0010^0110
        // = 0100.
        state.ce =  state.bY &
                state.cf;

        state.ce =  state.cf ^
                state.ce;

        state.ce &= ~ state.t ;

        state.au =  state.ag |
                state.bY;

        state.au =  state.aX ^
                state.au;

        state.i  =  state.au ^
                state.i ;

        state.au =  state.bY & state.aX;

        state.au =  state.cg ^
                state.au;

        state.au =  state.ax & state.au;

        state.au =  state.bt ^
                state.au;

        state.au =  state.br &
                ~ state.au;

        state.au =  state.C  ^
                state.au;

        // U is changed only by this XOR in the method, so its new value is its incoming value XOR
        // au, and no later step reads it.
        state.U  =  state.au ^
                state.U ;

        state.aV =  state.bY &
                ~ state.aV;

        state.aV =  state.ag ^
                state.aV;

        state.aV =  state.ax & state.aV;

        state.aV =  state.q  ^
                state.aV;

        state.bA =  state.bY &
                ~ state.bA;

        state.bA =  state.cg ^
                state.bA;

        state.aQ =  state.bA ^
                state.aQ;

        state.ca =  state.bY & state.ca;

        state.ca =  state.cc ^
                state.ca;

        state.ca =  state.br &
                ~ state.ca;

        state.ca =  state.aQ ^
                state.ca;

        // u is updated here, and the steps that follow mix it with e, bs and m. cc = u XOR e and
        // several masks taken from it feed bA, cg, ca and aQ.
        state.u  =  state.ca ^
                state.u ;

        state.ca =  state.u  | state.e ;

        state.aQ =  state.u  &
                ~ state.bs;

        state.cc =  state.u  ^
                state.e ;

        state.bA =  state.cc &
                ~ state.bs;

        state.bA =  state.u  ^
                state.bA;

        state.bA =  state.m  &
                ~ state.bA;

        state.cg =  state.cc &
                ~ state.bs;

        state.cg =  state.ca ^
                state.cg;

        state.cg =  state.m  &
                ~ state.cg;

        state.ca =  state.cc &
                ~ state.bs;

        state.ca =  state.e  ^
                state.ca;

        state.bR =  state.ca ^
                state.bR;

        state.aQ =  state.cc ^
                state.aQ;

        state.aQ =  state.m  &
                state.aQ;

        state.ca =  state.bs |
                state.cc;

        state.ca =  state.u  ^
                state.ca;

        state.cg =  state.ca ^
                state.cg;

        // ca is rebuilt as bs OR cc because the first copy was XORed with u and folded into cg.
        // XORing cc then leaves bs AND NOT cc: bs=1100 and cc=0110 give 1110^0110 = 1000. cc and
        // ca then split that value by m, so cc must be read before it is replaced.
        state.ca =  state.bs |
                state.cc;

        state.ca =  state.cc ^
                state.ca;

        state.cc =  state.ca &
                state.m ;

        state.ca &= ~ state.m ;

        state.q  =  state.e  &
                ~ state.u ;

        state.ag =  state.bs |
                state.q ;

        state.au =  state.m  &
                ~ state.q ;

        state.cc =  state.q  ^
                state.cc;

        state.cc =  state.K  |
                state.cc;

        state.C  =  state.q  &
                ~ state.bs;

        state.bt =  state.bs |
                state.u ;

        state.bP =  state.e  &
                state.u ;

        state.bt =  state.bP ^
                state.bt;

        state.aQ =  state.bt ^
                state.aQ;

        state.cc =  state.aQ ^
                state.cc;

        state.aQ =  state.u  &
                ~ state.e ;

        state.bt =  state.aQ &
                ~ state.bs;

        state.bt =  state.q  ^
                state.bt;

        state.au =  state.bt ^
                state.au;

        state.au =  state.K  |
                state.au;

        state.au =  state.cg ^
                state.au;

        // The overlap of bu and au is removed from both sides: cg keeps bu's bits outside au, and
        // au keeps its own bits outside bu. cg is taken first because au is narrowed in place.
        state.cg =  state.bu &
                ~ state.au;

        state.au &= ~ state.bu;

        state.bt =  state.m  &
                ~ state.aQ;

        state.bt =  state.C  ^
                state.bt;

        state.bt &= ~ state.K ;

        state.ag =  state.aQ ^
                state.ag;

        state.bA =  state.ag ^
                state.bA;

        state.bt =  state.bA ^
                state.bt;

        // bA takes bu OR bt, and the following AND later narrows bt to bt AND bu, so bt is read
        // for the OR first. Both results are XORed with cc, the first going into l, which is
        // written only here.
        state.bA =  state.bu |
                state.bt;

        state.bA =  state.cc ^
                state.bA;

        state.l  =  state.bA ^
                state.l ;

        state.bt &= state.bu;

        state.bt =  state.cc ^
                state.bt;

        state.bt =  state.ax ^
                state.bt;

        state.ca =  state.aQ ^
                state.ca;

        state.ca =  state.K  |
                state.ca;

        state.ca =  state.bR ^
                state.ca;

        state.au =  state.ca ^
                state.au;

        state.ab =  state.au ^
                state.ab;

        state.cg =  state.ca ^
                state.cg;

        state.al =  state.cg ^
                state.al;

        state.aX =  state.bY &
                ~ state.aX;

        state.aX =  state.aE ^
                state.aX;

        state.aW =  state.aX ^
                state.aW;

        state.aW =  state.br &
                ~ state.aW;

        state.aW =  state.aV ^
                state.aW;

        state.bC =  state.aW ^
                state.bC;

        state.aW =  state.bC |
                state.aO;

        state.aV =  state.bC &
                ~ state.bs;

        state.aX =  state.bC &
                ~ state.bs;

        state.aE =  state.aX &
                state.ae;

        state.aX &= state.ae;

        state.cg =  state.ae |
                state.bC;

        state.cg &= ~ state.K ;

        state.ca =  state.bs |
                state.bC;

        state.au =  state.ae &
                ~ state.ca;

        state.ca =  state.ae &
                state.ca;

        state.az =  state.bY &
                state.az;

        state.az =  state.bd ^
                state.az;

        state.az =  state.ax &
                ~ state.az;

        state.az =  state.bX ^
                state.az;

        state.az =  state.br &
                ~ state.az;

        state.az =  state.i  ^
                state.az;

        // bF, updated here, drives the long block that follows together with A, c, I, bb and k.
        // Many masks such as bF AND NOT c and bF XOR A are formed several times, because earlier
        // copies are consumed by XORs.
        state.bF =  state.az ^
                state.bF;

        state.az =  state.bF &
                ~ state.c ;

        state.az &= ~ state.bT ;

        state.i  =  state.bF |
                state.A ;

        state.bX =  state.c  |
                state.i ;

        state.bX =  state.i  ^
                state.bX;

        state.bX =  state.I  &
                state.bX;

        state.bd =  state.i  &
                ~ state.c ;

        state.bd =  state.bF ^
                state.bd;

        state.bR =  state.I  &
                state.bd;

        state.bd &= ~ state.I ;

        state.aQ =  state.i  &
                ~ state.c ;

        state.cc =  state.i  &
                ~ state.c ;

        state.bA =  state.i  &
                ~ state.A ;

        state.ag =  state.c  |
                state.bA;

        state.ag =  state.bF ^
                state.ag;

        state.bA =  state.c  |
                state.bA;

        state.bA |= state.I ;

        state.C  =  state.bF &
                ~ state.A ;

        state.q  =  state.C  &
                ~ state.c ;

        state.q  =  state.A  ^
                state.q ;

        state.C  &= ~ state.c ;

        state.bP =  state.bF &
                ~ state.c ;

        state.ap =  state.bF ^
                state.A ;

        state.bZ =  state.ap &
                ~ state.c ;

        state.W  =  state.I  |
                state.bZ;

        state.W  =  state.ag ^
                state.W ;

        state.bZ &= ~ state.I ;

        state.bZ =  state.q  ^
                state.bZ;

        state.cc =  state.ap ^
                state.cc;

        state.cc &= ~ state.I ;

        state.cc =  state.ag ^
                state.cc;

        state.cc |= state.bb;

        state.bd =  state.ap ^
                state.bd;

        state.C  =  state.ap ^
                state.C ;

        state.q  =  state.I  & state.C ;

        state.q  =  state.bb |
                state.q ;

        state.q  =  state.W  ^
                state.q ;

        state.C  =  state.I  &
                ~ state.C ;

        state.C  =  state.ag ^
                state.C ;

        state.cc =  state.C  ^
                state.cc;

        // (bF AND NOT c) XOR bF leaves bF AND c. For example, bF=0110 and c=0011 give 0100^0110 =
        // 0010.
        state.C  =  state.bF &
                ~ state.c ;

        state.C  =  state.bF ^
                state.C ;

        state.ag =  state.C  &
                ~ state.I ;

        state.bX =  state.C  ^
                state.bX;

        state.W  =  state.c  |
                state.bF;

        state.W  =  state.i  ^
                state.W ;

        state.W  |= state.I ;

        state.W  =  state.c  ^
                state.W ;

        state.W  =  state.bb |
                state.W ;

        state.W  =  state.bd ^
                state.W ;

        // bd is bF AND A, so A AND NOT bd reduces to A AND NOT bF. For example, A=0111 and bF=0101
        // give bd=0101 and i=0010.
        state.bd =  state.bF & state.A ;

        state.i  =  state.A  &
                ~ state.bd;

        state.i  =  state.c  |
                state.i ;

        state.aZ =  state.bd ^
                state.c ;

        state.bR =  state.aZ ^
                state.bR;

        state.bR &= ~ state.bb ;

        state.ag =  state.bd ^
                state.ag;

        state.ag &= ~ state.bb ;

        state.bd =  state.A  &
                ~ state.bF;

        state.aH =  state.bd &
                ~ state.I ;

        state.aH =  state.C  ^
                state.aH;

        state.aH &= ~ state.bb ;

        state.aH =  state.bX ^
                state.aH;

        state.aH =  state.k  &
                ~ state.aH;

        state.bX =  state.bd &
                ~ state.c ;

        state.bA =  state.bX ^
                state.bA;

        state.bA =  state.k  &
                state.bA;

        state.bA =  state.cc ^
                state.bA;

        state.T  =  state.bA ^
                state.T ;

        state.i  =  state.bd ^
                state.i ;

        state.i  =  state.I  &
                ~ state.i ;

        state.i  =  state.ap ^
                state.i ;

        state.bR =  state.i  ^
                state.bR;

        state.aH =  state.bR ^
                state.aH;

        // N's reads near the start saw its incoming value; from this update on, the new N is split
        // by al. aH gets N AND al, and bR and i start as N AND NOT al. i then becomes N OR al:
        // N=1100 and al=1010 give 0100^1010 = 1110.
        state.N  =  state.aH ^
                state.N ;

        state.aH =  state.N  &
                state.al;

        state.bR =  state.N  &
                ~ state.al;

        state.i  =  state.N  &
                ~ state.al;

        state.i  =  state.al ^
                state.i ;

        state.aQ =  state.bd ^
                state.aQ;

        state.aQ &= ~ state.I ;

        state.aQ =  state.aZ ^
                state.aQ;

        state.ag =  state.aQ ^
                state.ag;

        state.ag =  state.k  &
                ~ state.ag;

        state.ag =  state.W  ^
                state.ag;

        state.H  =  state.ag ^
                state.H ;

        state.bd ^= state.c ;

        state.bd =  state.I  &
                ~ state.bd;

        state.bd =  state.c  ^
                state.bd;

        state.bd |= state.bb ;

        state.bd =  state.bZ ^
                state.bd;

        state.bd =  state.k  & state.bd;

        state.bd =  state.q  ^
                state.bd;

        // Every earlier read of bE in the method sees its incoming value, and no step after this
        // XOR reads bE. Moving this update earlier would change all of those j-with-bE masks.
        state.bE =  state.bd ^
                state.bE;

        // a is overwritten here after all its earlier reads, including the masks applied to by, J,
        // bZ and q. bf, bB, ak and at are likewise read here before the steps that follow reuse
        // them as scratch.
        state.a  =  state.bf &
                ~ state.a ;

        state.a  =  state.bB ^
                state.a ;

        state.a  =  state.ak &
                ~ state.a ;

        state.a  =  state.at ^
                state.a ;

        state.bz =  state.a  ^
                state.bz;

        state.cl =  state.bz ^
                state.cl;

        state.cl |= state.t ;

        // at is cf AND bz, so bz AND NOT at reduces to bz AND NOT cf. For example, bz=1101 and
        // cf=0110 give at=0100 and ak=1001.
        state.a  =  state.bY & state.bz;

        state.at =  state.cf & state.bz;

        state.ak =  state.bz &
                ~ state.at;

        // Both pairs here use the (x AND NOT y) XOR y form. bB becomes bY OR ak, then gets t's
        // bits added. ak becomes bY OR at, then loses t's bits.
        state.bB =  state.bY &
                ~ state.ak;

        state.bB =  state.ak ^
                state.bB;

        state.bB |= state.t ;

        state.ak =  state.bY &
                ~ state.at;

        state.ak =  state.at ^
                state.ak;

        state.ak &= ~ state.t ;

        state.bf =  state.t &
                ~ state.at;

        state.bd =  state.bY &
                ~ state.at;

        state.q  =  state.t &
                state.at;

        state.bZ =  state.bY &
                ~ state.at;

        state.ag =  state.bY &
                state.at;

        state.ag =  state.bz ^
                state.ag;

        state.aY =  state.ag ^
                state.aY;

        state.aY =  state.bn &
                state.aY;

        state.ak =  state.ag ^
                state.ak;

        state.W  =  state.bz &
                ~ state.cf;

        // (bY AND W) XOR W leaves W AND NOT bY. That value goes into bf before aQ itself is
        // narrowed by NOT t.
        state.aQ =  state.bY &
                state.W ;

        state.aQ =  state.W  ^
                state.aQ;

        state.bf =  state.aQ ^
                state.bf;

        state.bf =  state.bn &
                ~ state.bf;

        state.aQ &= ~ state.t ;

        state.aZ =  state.bY &
                state.W ;

        state.aZ =  state.cf ^
                state.aZ;

        state.by =  state.aZ ^
                state.by;

        state.by =  state.bn &
                ~ state.by;

        state.by =  state.aQ ^
                state.by;

        state.by =  state.ax &
                ~ state.by;

        state.a  =  state.W  ^
                state.a ;

        state.cl =  state.a  ^
                state.cl;

        state.cl =  state.bn &
                ~ state.cl;

        state.a  =  state.bY &
                state.W ;

        state.a  =  state.at ^
                state.a ;

        state.q  =  state.a  ^
                state.q ;

        state.q  =  state.bn &
                ~ state.q ;

        state.q  =  state.ak ^
                state.q ;

        state.ak =  state.t &
                ~ state.a ;

        state.ak =  state.ag ^
                state.ak;

        state.cl =  state.ak ^
                state.cl;

        state.cl =  state.ax &
                state.cl;

        state.ak =  state.bz &
                ~ state.t ;

        state.ag =  state.cf ^
                state.bz;

        state.at =  state.bY &
                ~ state.ag;

        state.aQ =  state.ag ^
                state.bY;

        state.bB =  state.aQ ^
                state.bB;

        state.aQ =  state.bY &
                ~ state.ag;

        state.aQ =  state.W  ^
                state.aQ;

        state.aQ ^= state.t ;

        state.bd =  state.ag ^
                state.bd;

        state.ce =  state.bd ^
                state.ce;

        state.aY =  state.ce ^
                state.aY;

        state.aY =  state.ax &
                ~ state.aY;

        state.ce =  state.t &
                ~ state.bz;

        state.ce =  state.a  ^
                state.ce;

        state.ce =  state.bn &
                state.ce;

        state.a  =  state.bz |
                state.cf;

        state.bZ =  state.a  ^
                state.bZ;

        state.ak =  state.bZ ^
                state.ak;

        state.ce =  state.ak ^
                state.ce;

        state.cl =  state.ce ^
                state.cl;

        state.y  =  state.cl ^
                state.y ;

        // (y AND NOT aI) XOR y leaves y AND aI. For example, y=0110 and aI=0011 give 0100^0110 =
        // 0010. The OR with ay follows.
        state.cl =  state.y  &
                ~ state.aI;

        state.cl =  state.y  ^
                state.cl;

        state.cl =  state.ay |
                state.cl;

        state.ce =  state.y  ^
                state.c ;

        state.ak =  state.bF &
                state.ce;

        state.ak =  state.c  ^
                state.ak;

        state.bZ =  state.ce ^
                state.bF;

        state.bd =  state.bT |
                state.ce;

        state.ag =  state.bF &
                state.ce;

        state.W  =  state.bF &
                state.y ;

        state.aZ =  state.c  |
                state.y ;

        state.aZ =  state.bF &
                ~ state.aZ;

        state.aZ &= ~ state.bT ;

        state.ap =  state.y  &
                state.c ;

        state.bA =  state.bF &
                state.ap;

        state.bA =  state.ap ^
                state.bA;

        state.bd =  state.bA ^
                state.bd;

        state.bd =  state.O  &
                ~ state.bd;

        state.bd =  state.G  |
                state.bd;

        state.bA &= ~ state.bT ;

        state.cc =  state.bT |
                state.ap;

        state.cc =  state.bZ ^
                state.cc;

        state.ap &= ~ state.bT ;

        state.ap =  state.ak ^
                state.ap;

        state.ap =  state.O  &
                ~ state.ap;

        state.bZ =  state.y  &
                ~ state.cd;

        state.bX =  state.bZ ^
                state.aI;

        state.bX &= ~ state.ay ;

        state.C  =  state.aI |
                state.bZ;

        state.C  =  state.bZ ^
                state.C ;

        state.bX =  state.C  ^
                state.bX;

        state.C  =  state.bZ &
                ~ state.aI;

        state.aD =  state.cd |
                state.bZ;

        state.am =  state.aD &
                ~ state.aI;

        // s is written only here and read twice, by the next step and by the method's final step.
        // It carries this combination of cd, y and aI across the long stretch in between.
        state.s  =  state.aD ^
                state.aI;

        state.bp =  state.ay |
                state.s ;

        state.bp =  state.am ^
                state.bp;

        state.bp &= ~ state.G ;

        state.aD &= ~ state.aI;

        state.bK =  state.y  &
                ~ state.aI;

        state.aR =  state.aI |
                state.y ;

        state.aT =  state.y  &
                ~ state.aI;

        state.aw =  state.c  &
                ~ state.y ;

        state.aZ =  state.aw ^
                state.aZ;

        state.ap =  state.aZ ^
                state.ap;

        state.ap &= ~ state.G ;

        state.aZ =  state.bF &
                state.aw;

        state.aZ &= ~ state.bT ;

        state.bq =  state.bT & state.aw;

        // aw holds c AND NOT y, so c AND NOT aw reduces to c AND y. For example, c=0111 and y=0101
        // give aw=0010 and then 0101.
        state.aw =  state.c  &
                ~ state.aw;

        state.ag =  state.aw ^
                state.ag;

        state.z  =  state.bF &
                ~ state.aw;

        state.z  =  state.ce ^
                state.z ;

        state.z  =  state.bT |
                state.z ;

        state.W  =  state.aw ^
                state.W ;

        state.aw =  state.bF &
                ~ state.y ;

        state.bA =  state.aw ^
                state.bA;

        state.bA =  state.O  &
                ~ state.bA;

        state.bA =  state.cc ^
                state.bA;

        state.ap =  state.bA ^
                state.ap;

        state.ap ^= state.t ;

        // The new ap is combined with bt in four patterns: ap AND NOT bt (bA); bt AND NOT ap (cc,
        // via (ap AND bt) XOR bt); ap AND bt (aw and cp); and ap OR bt (bG, via (ap AND NOT bt)
        // XOR bt). With ap=1100 and bt=1010 these are 0100, 0010, 1000 and 1110.
        state.bA =  state.ap &
                ~ state.bt;

        state.cc =  state.ap &
                state.bt;

        state.cc =  state.bt ^
                state.cc;

        state.aw =  state.ap &
                state.bt;

        state.bG =  state.ap &
                ~ state.bt;

        state.bG =  state.bt ^
                state.bG;

        state.cp =  state.ap &
                state.bt;

        state.aF =  state.y  ^
                state.cd;

        state.aT =  state.aF ^
                state.aT;

        state.co =  state.aT &
                ~ state.ay;

        state.co =  state.G  |
                state.co;

        state.aF ^= state.aI;

        state.X  =  state.aF ^
                state.X ;

        state.aF =  state.cd &
                ~ state.y ;

        state.cm =  state.aI |
                state.aF;

        state.aP =  state.cm ^
                state.aP;

        // (aP AND NOT G) XOR aP leaves aP AND G. For example, aP=0111 and G=0101 give 0010^0111 =
        // 0101. ci AND NOT that value comes next.
        state.cm =  state.aP &
                ~ state.G ;

        state.cm =  state.aP ^
                state.cm;

        state.cm =  state.ci &
                ~ state.cm;

        state.bK =  state.aF ^
                state.bK;

        state.cl =  state.bK ^
                state.cl;

        state.cl =  state.G  |
                state.cl;

        state.cl =  state.X  ^
                state.cl;

        state.cm =  state.cl ^
                state.cm;

        state.P  =  state.cm ^
                state.P ;

        state.bK =  state.ay &
                ~ state.bK;

        state.bK =  state.G  |
                state.bK;

        state.aD =  state.aF ^
                state.aD;

        state.cm =  state.aF ^
                state.aI;

        state.cm =  state.ay &
                ~ state.cm;

        state.cm =  state.aT ^
                state.cm;

        state.bK =  state.cm ^
                state.bK;

        state.C  =  state.aF ^
                state.C ;

        state.aU =  state.C  ^
                state.aU;

        state.co =  state.aU ^
                state.co;

        // aF still holds cd AND NOT y, since none of cd, y or aF has changed since it was formed.
        // cd AND NOT aF therefore reduces to cd AND y.
        state.aF =  state.cd &
                ~ state.aF;

        state.b  =  state.aF ^
                state.b ;

        state.b  =  state.ay &
                state.b ;

        state.b  =  state.am ^
                state.b ;

        state.bp =  state.b  ^
                state.bp;

        state.bp &= ~ state.ci ;

        state.bp =  state.bK ^
                state.bp;

        state.bY =  state.bp ^
                state.bY;

        state.bp =  state.bt &
                ~ state.bY;

        state.aw =  state.bp ^
                state.aw;

        // bY was just updated, and the first step after that update reads the new bY. bp is now
        // reused as bY XOR bt. b, am and aU all start from the same ap AND bp before different
        // XORs, and aP = bY OR bt feeds several more masks.
        state.bp =  state.bY ^
                state.bt;

        state.b  =  state.ap & state.bp;

        state.b  =  state.bY ^
                state.b ;

        state.am =  state.ap &
                state.bp;

        state.am =  state.bt ^
                state.am;

        state.aU =  state.ap &
                state.bp;

        state.C  =  state.H  &
                ~ state.bY;

        state.cm =  state.bY &
                state.bt;

        state.aT =  state.ap &
                ~ state.cm;

        state.cl =  state.bt &
                ~ state.cm;

        state.cl =  state.ap &
                ~ state.cl;

        state.X  =  state.H  & state.bY;

        state.aP =  state.bY |
                state.bt;

        state.ai =  state.ap &
                state.aP;

        state.ai =  state.bp ^
                state.ai;

        state.cp =  state.aP ^
                state.cp;

        state.g  =  state.ap &
                ~ state.aP;

        state.cq =  state.ap &
                state.aP;

        state.cq =  state.bt ^
                state.cq;

        state.cr =  state.aP ^
                state.ap;

        state.aT =  state.aP ^
                state.aT;

        // aP is bY OR bt, so aP AND NOT bt reduces to bY AND NOT bt. The same value is formed
        // again for cu a few steps on.
        state.cs =  state.aP &
                ~ state.bt;

        state.cs =  state.ap &
                ~ state.cs;

        state.ct =  state.ap &
                ~ state.aP;

        state.ct =  state.bY ^
                state.ct;

        state.cu =  state.bY &
                ~ state.bt;

        state.aU =  state.cu ^
                state.aU;

        state.cv =  state.ap &
                state.cu;

        state.cl =  state.cu ^
                state.cl;

        state.cu =  state.ap &
                state.cu;

        state.cu =  state.aP ^
                state.cu;

        state.aR =  state.aF ^
                state.aR;

        // aF and aR are both built from aR AND NOT ay. aF is taken first because the in-place AND
        // then narrows aR itself.
        state.aF =  state.aR &
                ~ state.ay;

        state.aF =  state.aD ^
                state.aF;

        state.aF =  state.G  |
                state.aF;

        state.aR &= ~ state.ay;

        state.aR =  state.aI ^
                state.aR;

        state.aR =  state.G  |
                state.aR;

        state.aR =  state.bX ^
                state.aR;

        state.aR =  state.ci &
                state.aR;

        state.aR =  state.co ^
                state.aR;

        state.aG =  state.aR ^
                state.aG;

        state.aR =  state.y  &
                ~ state.c ;

        state.co =  state.bF &
                state.aR;

        state.co =  state.aR ^
                state.co;

        state.bX =  state.O  &
                ~ state.co;

        state.aD =  state.bT |
                state.aR;

        state.aD =  state.W  ^
                state.aD;

        state.aD =  state.O  &
                state.aD;

        state.aD =  state.co ^
                state.aD;

        state.aD =  state.G  |
                state.aD;

        state.co =  state.bF &
                ~ state.aR;

        // aR holds y AND NOT c here, so c OR aR equals c OR y. For example, c=0011 and y=0101 give
        // aR=0100 and W=0111.
        state.W  =  state.c  |
                state.aR;

        state.cw =  state.W  ^
                state.bF;

        state.aZ =  state.cw ^
                state.aZ;

        state.aZ =  state.O  & state.aZ;

        state.co =  state.W  ^
                state.co;

        state.co &= ~ state.bT ;

        state.co =  state.ag ^
                state.co;

        state.az =  state.W  ^
                state.az;

        // (bF AND NOT aR) XOR aR gives bF OR aR. For example, bF=1001 and aR=0011 give 1000^0011 =
        // 1011. The result is then masked by bT and XORed with ce.
        state.W  =  state.bF &
                ~ state.aR;

        state.W  =  state.aR ^
                state.W ;

        state.W  &= state.bT ;

        state.W  =  state.ce ^
                state.W ;

        state.bX =  state.W  ^
                state.bX;

        state.aD =  state.bX ^
                state.aD;

        state.p  =  state.aD ^
                state.p ;

        // aD is rebuilt after its previous value was folded into p. bZ still holds y AND NOT cd
        // here, and the closing step XORs in s from much earlier, so this last write to aD is the
        // method's final change to the state.
        state.aD =  state.y  &
                ~ state.aI;

        state.aD =  state.bZ ^
                state.aD;

        state.aD =  state.ay |
                state.aD;

        state.aD =  state.s  ^
                state.aD;
    }
}
