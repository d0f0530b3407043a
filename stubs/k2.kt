// Stand-ins for minified types of saved frame fields.
package k2

class s0_2

class y_2

class i_2
