/*
 * Gives a block a texture index per face and a tint, both worked out from its neighbours. b
 * computes the tint for a position and stores in tintFaces a bitmask of the side faces that show
 * texture 0. a reads that mask when it picks side textures, so its result reflects whichever
 * position b handled last.
 */

public class BetterGrass extends qp
{
  public BetterGrass(int id)
  {
    super(id);
    bh = 0;
    // 62 is 2|4|8|16|32, so before any call to b every side face returns 0 from a.
    tintFaces = 62;
  }

  // texture by world position and side
  public int a(ri access, int x, int y, int z, int side)
  {
    if (side == 0) return 2; // bottom
    ic mat = access.f(x, y + 1, z); // block above
    if (mat == ic.s || mat == ic.t) // liquid above
    {
        // When ic.s or ic.t is above, a side face gives 66 only if its own neighbour on that side
        // also matches; the top face and the unmatched sides get 68.
        if (side==2 && (access.f(x, y , z-1) == ic.s || access.f(x, y , z-1) == ic.t)) return 66;
        if (side==3 && (access.f(x, y , z+1) == ic.s || access.f(x, y , z+1) == ic.t)) return 66;
        if (side==4 && (access.f(x-1, y , z) == ic.s || access.f(x-1, y , z) == ic.t)) return 66;
        if (side==5 && (access.f(x+1, y , z) == ic.s || access.f(x+1, y , z) == ic.t)) return 66;
        return 68;
    }
    if (side == 2) return (tintFaces & 4) > 0 ? 0 : 3; // side face: top texture when grass continues below
    if (side == 3) return (tintFaces & 8) > 0 ? 0 : 3; // side face
    if (side == 4) return (tintFaces & 16) > 0 ? 0: 3; // side face
    if (side == 5) return (tintFaces & 32) > 0 ? 0: 3; // side face
    return 0;
  }

  // tint colour for this position; also records which side faces get the top texture
  @Override
  public int b(ri access, int x, int y, int z)
  {
      ic mat = access.f(x, y + 1, z);
      if (mat == ic.s || mat == ic.t) // liquid above
      {
          tintFaces = 0;
          return 0xffffff;
      }
      tintFaces = 2; // top face
      if (access.a(x, y - 1, z - 1) == pj.u.bi) tintFaces |= 4; // face 2 (z - 1)
      if (access.a(x, y - 1, z + 1) == pj.u.bi) tintFaces |= 8; // face 3 (z + 1)
      if (access.a(x - 1, y - 1, z) == pj.u.bi) tintFaces |= 16; // face 4 (x - 1)
      if (access.a(x + 1, y - 1, z) == pj.u.bi) tintFaces |= 32; // face 5 (x + 1)
       
      return super.b(access, x, y, z);
  }
}
