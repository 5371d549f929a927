/*
 * Holds one key update's identifier, description, state and error code in public fields. A new
 * item starts in the KeyUpdate_Pending state with err at -1, and copy overwrites all four fields
 * with those of another item, sharing its references.
 */
package onyx.framework.onxupdate;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.security.Definitions;

public class KeyUpdateItem
{

	public String                       keyUpdateId;
	public String						keyUpdateDescription;
	public Definitions.KeyUpdateItemState keyUpdateState;
	public int							err;

   	public KeyUpdateItem()
   	{
   		this.keyUpdateId		= ActiveObjectDelegate$1.A_B_C_D("");
   		this.keyUpdateDescription	= ActiveObjectDelegate$1.A_B_C_D("");
   		this.keyUpdateState	= Definitions.KeyUpdateItemState.KeyUpdate_Pending;
   		this.err = -1;
   	}

   	public void copy( KeyUpdateItem kui )
   	{
   		this.keyUpdateId			= kui.keyUpdateId;
   		this.keyUpdateDescription	= kui.keyUpdateDescription;
   		this.keyUpdateState			= kui.keyUpdateState;
   		this.err					= kui.err;
   	}
}
