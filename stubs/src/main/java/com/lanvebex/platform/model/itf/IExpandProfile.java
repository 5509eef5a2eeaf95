// Stand-in for the platform: what an expand follows (made by the expand-profile factories;
// the stand-in implementation is standin.ExpandProfileImpl).
package com.lanvebex.platform.model.itf;

public interface IExpandProfile {
}
