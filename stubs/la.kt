// Stand-ins for minified types of saved frame fields.
package la

class q_2

class t_2
