// Stand-in for the password field's masking transformation.
package input

class MaskedTransformation
